/*
 * Plain holder of six public string fields for one app entry, with no behavior.
 */
package com.ru.admaster;

public class AppAddDataList {
    public String native_icon,package_name,native_banner,native_title,
            native_desc,app_link;
}
