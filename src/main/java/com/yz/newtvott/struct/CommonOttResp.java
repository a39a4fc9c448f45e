/*
 * Response holder whose success is decided by a string result code.
 */
package com.yz.newtvott.struct;

/**
 * OTT EPG接口的通用返回。resultData保存为JSON文本，由调用方再解析。
 */
public class CommonOttResp {

    private String resultCode;
    private String resultDescription;
    private String resultData;

    public boolean isSuccess() {
        // Calling equals on the literal means a null resultCode gives false instead of throwing.
        // Only the exact text 0 succeeds, so a padded value such as " 0" fails.
        return "0".equals(resultCode);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
