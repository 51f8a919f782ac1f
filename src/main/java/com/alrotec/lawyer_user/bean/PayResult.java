package com.alrotec.lawyer_user.bean;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answers: resultStatus "9000" paid, "6001" cancelled, and so on.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
