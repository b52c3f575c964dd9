/*
 * Holds a list of dead-zone entries, each an integer type paired with an integer value, exchanged
 * through setDeadZone and syncDeadZone in GcmApi.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import java.util.List;

public class DeadZoneInfo {
    @Override
    public String toString() {
        // Nested entries print through their own toString as DataBean{type=..., value=...}, and an
        // unset list prints as null.
        return "DeadZoneInfo{" +
                "dataBeanList=" + dataBeanList +
                '}';
    }

    public static class DeadZoneDataBean {
        public DeadZoneDataBean() {
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "type=" + type +
                    ", value=" + value +
                    '}';
        }

        public DeadZoneDataBean(int type, int value) {
            this.type = type;
            this.value = value;
        }

        private int type;
        private int value;

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public List<DeadZoneDataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<DeadZoneDataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * Stays null until setDataBeanList is called, since the implicit no-argument constructor is
     * the only way to build this class.
     */
    private List<DeadZoneDataBean> dataBeanList;
}
