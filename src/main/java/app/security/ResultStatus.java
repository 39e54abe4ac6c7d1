/*
 * Value object for a query status: equal by status and parameter, and printed as "status:
 * parameter", or as the status alone when there is no parameter.
 */
package app.security;

import java.util.Objects;

/**
 * The status of one query's result: a status name and, when it concerns one, the parameter or
 * query it names.
 */
final class ResultStatus {
    final String status;
    final String parameter;

    ResultStatus(String status, String parameter) {
        this.status = status;
        this.parameter = parameter;
    }

    @Override
    public boolean equals(Object o) {
        // status is compared directly and must be non-null; parameter may be null on either side.
        return o instanceof ResultStatus && status.equals(((ResultStatus) o).status) && Objects.equals(parameter, ((ResultStatus) o).parameter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, parameter);
    }

    @Override
    public String toString() {
        return parameter == null ? status : status + ": " + parameter;
    }
}
