/*
 * Mutable response holder with a success flag that starts false, a message and an untyped payload,
 * filled through setters after the no-argument constructor and printed by toString.
 */
package com.mivorio.baselib.bean;

public class ApiResponse {
    //是否成功
    private boolean s = false;
    //响应消息
    private String m;
    /**
     * Payload of any type; callers must cast what getD returns, and toString prints it through
     * string concatenation, so a null payload shows as "null".
     */
    private Object d;
    public ApiResponse(){

    }
    public Object getD() {
        return d;
    }

    public String getM() {
        return m;
    }

    public boolean isS() {
        return s;
    }

    public void setD(Object d) {
        this.d = d;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setS(boolean s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "s=" + s +
                ", m='" + m + '\'' +
                ", d=" + d +
                '}';
    }


}
