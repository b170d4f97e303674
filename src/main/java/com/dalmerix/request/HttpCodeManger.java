/*
 * Holds 200, the one status code BaseFragment.isSuccess accepts as success.
 */
package com.dalmerix.request;

public class HttpCodeManger {

    public final static int success_code = 200;

}
