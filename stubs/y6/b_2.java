// Stand-in for Firebase encoders' FieldDescriptor: b(name) = FieldDescriptor.of(name), a = getName().
package y6;

public final class b_2 {
    public final String a;

    private b_2(String name) {
        this.a = name;
    }

    public static b_2 b(String name) {
        return new b_2(name);
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + a + "}";
    }
}
