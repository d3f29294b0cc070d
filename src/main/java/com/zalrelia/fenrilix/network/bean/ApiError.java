package com.zalrelia.fenrilix.network.bean;

/**
 * The error the server puts in ApiResponse.d when s is false: 1 show the warning page, 2 unknown, 3
 * too many requests; msg is shown to the user.
 */
public class ApiError {
    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
