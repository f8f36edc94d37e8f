/*
 * Wraps one of three outcomes in a mutable status field.
 */
package app.auth;

public class Result {
    public Outcome status;

    public enum Outcome {SUCCESS, FAILURE, CANCELLED;}

    public Result(Outcome outcome) {
        this.status = outcome;
    }
}
