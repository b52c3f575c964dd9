/*
 * Holds a device-info response: status, message, and a DataEntity with image, name, description
 * and start-text strings plus a list of menu entries. Menu entries compare and hash by menu_id
 * alone, so lists and sets treat two entries with the same id as one item.
 */
package com.zenverex.gtouch.sdk.entity;

import java.util.List;
import java.util.Objects;

public class DeviceInfoNewEntity {
        public int status;
        public String msg;
        public DeviceInfoNewEntity.DataEntity data;

        public static class DataEntity {

            public String new_device_img;
            public String home_img;
            public String new_device_name;
            public String new_device_desc;
            public String first_start_text;
            public List<DeviceInfoNewEntity.DataEntity.ListEntity> subMenu;

            public static class ListEntity {

                public int menu_id;
                public String name;
                public int is_click;
                public String desc;
                public String jump_url;
                /**
                 * Both colour strings start as fixed hex values and keep them unless they are
                 * assigned.
                 */
                public String color_title_active = "#0F1822";
                public String color_title_gary = "#999999";

                public String logo_img_active;
                public String logo_img_gary;

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    // Because of the getClass test, a subclass instance never equals a plain
                    // ListEntity, even when both have the same menu_id.
                    if (o == null || getClass() != o.getClass()) return false;
                    ListEntity listEntity = (ListEntity) o;
                    return menu_id == listEntity.menu_id;
                }

                @Override
                public int hashCode() {
                    return Objects.hash(menu_id);
                }
            }
        }

}
