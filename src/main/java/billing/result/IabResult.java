package billing.result;

/**
 * Represents the result of an in-app billing operation: a response code
 * and a message describing it.
 */
public class IabResult {
    public int responseCode;
    public String message;

    /**
     * A blank or whitespace-only message is replaced by the code's description; otherwise the
     * description is appended in parentheses.
     */
    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        if (message != null && message.trim().length() != 0) {
            this.message = message + " (response: " + ResponseCodes.getDescription(responseCode) + ")";
        } else {
            this.message = ResponseCodes.getDescription(responseCode);
        }
    }


    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
