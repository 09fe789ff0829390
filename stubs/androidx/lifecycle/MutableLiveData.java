/*
 * Stand-in for androidx.lifecycle's MutableLiveData under the names the code calls: a() reads the
 * value and a(value) sets it.
 */
package androidx.lifecycle;

public class MutableLiveData<T> {
    private T value;

    public T a() {
        return value;
    }

    public void a(T value) {
        this.value = value;
    }
}
