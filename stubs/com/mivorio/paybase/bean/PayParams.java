/*
 * Stand-in for the pay SDK's parameters (com.mivorio.paybase), which is not served: the pay site's
 * pages the pay methods would open.
 */
package com.mivorio.paybase.bean;

public class PayParams {

    private String baseUrl;
    private String errorUrl;
    private String paypalUrl;
    private String webMoneyPay;
    private String webMoneySuccess;
    private String webMoneyFail;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setPaypalUrl(String paypalUrl) {
        this.paypalUrl = paypalUrl;
    }

    public void setWebMoneyPay(String webMoneyPay) {
        this.webMoneyPay = webMoneyPay;
    }

    public void setWebMoneySuccess(String webMoneySuccess) {
        this.webMoneySuccess = webMoneySuccess;
    }

    public void setWebMoneyFail(String webMoneyFail) {
        this.webMoneyFail = webMoneyFail;
    }
}
