/*
 * Generic wrapper that a response body is parsed into: result carries the status and messages, and
 * data carries the payload typed by T. Both are plain bean properties filled through the setters,
 * so a part missing from the body stays null.
 */
package com.fenvatia.fastfitness.common;

/**
 * The server's envelope: "result" with the code and messages, and the "data" payload.
 */
public class HttpResponse<T> {
    private Result result;
    private T data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{result=" + result + ", data=" + data + "}";
    }

    /**
     * Code 0 is success, also when the body has no "result".
     */
    public static class Result {
        /**
         * code, msg and msgen default to 0 and null when the result object has no such keys.
         */
        private int code;
        private String msg;
        private String msgen;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgen() {
            return msgen;
        }

        public void setMsgen(String msgen) {
            this.msgen = msgen;
        }

        @Override
        public String toString() {
            // Only code and msg are printed; msgen is left out of the text.
            return "Result{code=" + code + ", msg=" + msg + "}";
        }
    }
}
