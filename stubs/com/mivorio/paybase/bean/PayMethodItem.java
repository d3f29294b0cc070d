/*
 * Stand-in for a pay method row of the maker's pay SDK (com.mivorio.paybase), which is not served:
 * its id (5 = WebMoney), name, whether it needs a signed-in account, and the presenter that pays.
 */
package com.mivorio.paybase.bean;

import paycore.PayPresenter;

public class PayMethodItem {

    private final int id;
    private final String name;
    private final boolean needLogin;
    private final PayPresenter payPresenter;

    public PayMethodItem(int id, String name, boolean needLogin, PayPresenter payPresenter) {
        this.id = id;
        this.name = name;
        this.needLogin = needLogin;
        this.payPresenter = payPresenter;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public PayPresenter getPayPresenter() {
        return payPresenter;
    }
}
