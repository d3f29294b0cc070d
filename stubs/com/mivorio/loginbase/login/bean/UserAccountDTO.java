/*
 * Stand-in for the signed-in account bean of the maker's login SDK (com.mivorio.loginbase), which is
 * not served. The sign-in stand-ins never make one.
 */
package com.mivorio.loginbase.login.bean;

public class UserAccountDTO {

    private String name;
    private String iconurl;

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }
}
