// Replacement for the in-screen message library's style type; its messages are shown as Toasts.
package a.a.a.a.a;

public final class f {

    public static final f a_5 = new f();
}
