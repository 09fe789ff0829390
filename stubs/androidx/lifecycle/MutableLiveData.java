/*
 * Stand-in for androidx.lifecycle's MutableLiveData (the real artifact is an AAR that Maven can't
 * put on a class path): getValue() reads the value and setValue(value) sets it at once.
 */
package androidx.lifecycle;

public class MutableLiveData<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
