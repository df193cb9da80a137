/*
 * A plain holder with no checks: the setters store the code and body as given, and unset fields
 * stay 0 and null.
 */
package model;

/**
 * Status code and body of one HTTP call.
 */
public class HttpResponse {

    private int responseCode;
    private String body;

    public int getResponseCode() {

        return responseCode;

    }

    public void setResponseCode(int responseCode) {

        this.responseCode = responseCode;

    }

    public String getBody() {

        return body;

    }

    public void setBody(String body) {

        this.body = body;

    }

}
