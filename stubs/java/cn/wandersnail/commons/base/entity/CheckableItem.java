// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// a value with a checked flag, for choice lists.
package cn.wandersnail.commons.base.entity;

public class CheckableItem<T> {
    private final T data;
    private boolean checked;

    public CheckableItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
