/*
 * Named integer result codes shared as interface constants; each name only restates its value, so
 * meaning comes from the code that compares results against them.
 */
package cn.dradaria.neostore.utils;

public interface ResultCodes {
    int CODE_1 = 1;
    int CODE_0 = 0;
    int CODE_1403 = 1403;
    int CODE_1404 = 1404;
    int CODE_1500 = 1500;
    int CODE_1101 = 1101;
    int CODE_1102 = 1102;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;
    int CODE_1005 = 1005;
    int CODE_1505 = 1505;
    int CODE_10001 = 10001;
    int CODE_MINUS_1 = -1;
    int CODE_3002 = 3002;
    int CODE_3004 = 3004;
    int CODE_4009 = 4009;
    int CODE_23007 = 23007;
}
