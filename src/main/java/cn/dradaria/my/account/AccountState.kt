/*
 * Holds one mutable global integer and groups numeric codes by category as companion constants.
 * Each code's value equals the digits in its name: login codes 22000–22003, pay 21000–21004,
 * module 3000–3011, net 10000–10003 and server 20000–20007 plus 20020–20029.
 */
package cn.dradaria.my.account

object AccountState {
    /**
     * Starts at 0 and is a public var with no range check.
     */
    var state = 0

    class LoginCodes {
        companion object {
            /**
             * These are plain val rather than const val, so they cannot be used where a
             * compile-time constant is required, such as annotation arguments.
             */
            val code22000 = 22000
            val code22001 = 22001
            val code22002 = 22002
            val code22003 = 22003
        }
    }

    class PayCodes {
        companion object {
            val code21000 = 21000
            val code21001 = 21001
            val code21002 = 21002
            val code21003 = 21003
            val code21004 = 21004
        }
    }

    class ModuleCodes {
        companion object {
            val code3000 = 3000
            val code3001 = 3001
            val code3002 = 3002
            val code3003 = 3003
            val code3004 = 3004
            val code3005 = 3005
            val code3006 = 3006
            val code3007 = 3007
            val code3008 = 3008
            val code3009 = 3009
            val code3010 = 3010
            val code3011 = 3011
        }
    }

    class NetCodes {
        companion object {
            val code10000 = 10000
            val code10001 = 10001
            val code10002 = 10002
            val code10003 = 10003
        }
    }

    class ServerCodes {
        companion object {
            val code20000 = 20000
            val code20001 = 20001
            val code20002 = 20002
            val code20003 = 20003
            val code20004 = 20004
            val code20005 = 20005
            val code20006 = 20006
            val code20007 = 20007
            /**
             * The server codes skip from 20007 to 20020; there are no values between them.
             */
            val code20020 = 20020
            val code20021 = 20021
            val code20022 = 20022
            val code20023 = 20023
            val code20024 = 20024
            val code20025 = 20025
            val code20026 = 20026
            val code20027 = 20027
            val code20028 = 20028
            val code20029 = 20029
        }
    }
}
