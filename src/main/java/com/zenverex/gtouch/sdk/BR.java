/*
 * Integer ids for bindable property names, numbered from zero in alphabetical order of the names,
 * so binding code can refer to a property by a constant.
 */
package com.zenverex.gtouch.sdk;

 public class BR {
  /**
   * _all takes 0, ahead of every named property.
   */
  public static final int _all = 0;
  public static final int app = 1;
  public static final int data = 2;
  public static final int device = 3;
  public static final int goodsName = 4;
  public static final int goodsNum = 5;
  public static final int goodsPrice = 6;
  public static final int key = 7;
  public static final int m = 8;
  public static final int model = 9;
  public static final int myGameVM = 10;
  public static final int orderNumber = 11;
  public static final int orderStatus = 12;
  public static final int proxy = 13;
  public static final int showCollect = 14;
  public static final int showTitle = 15;
  public static final int title = 16;
  public static final int url = 17;
  public static final int vm = 18;
}
