package app.security;

import java.util.Objects;

/**
 * The status of one query's result: a status name and, when it concerns one, the parameter or
 * query it names.
 */
final class Event2 {
    final String status;
    final String parameter;

    Event2(String status, String parameter) {
        this.status = status;
        this.parameter = parameter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Event2 && status.equals(((Event2) o).status) && Objects.equals(parameter, ((Event2) o).parameter);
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
