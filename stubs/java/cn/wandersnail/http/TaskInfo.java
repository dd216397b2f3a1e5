package cn.wandersnail.http;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: a task and
 * its state.
 */
public class TaskInfo {
    public enum State {
        IDLE, ONGOING, COMPLETED, CANCEL, ERROR
    }

    protected volatile State state = State.IDLE;

    public State getState() {
        return state;
    }
}
