package m3;

/**
 * Part of the browser activity's page adapter; its role is not known from the tree.
 */
public final class a_2 {
    public final int value;

    public a_2(int value) {
        this.value = value;
    }
}
