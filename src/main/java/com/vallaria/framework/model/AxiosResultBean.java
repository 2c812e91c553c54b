/*
 * Holds a response's error message, status and payload; errorMsg defaults to empty.
 */
package com.vallaria.framework.model;

import java.io.Serializable;

public class AxiosResultBean implements Serializable {
    public String errorMsg = "";
    public Object status;
    public Object data;
}
