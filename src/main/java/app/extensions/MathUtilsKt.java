package app.extensions;

public abstract class MathUtilsKt {
    /**
     * 0 counts as Fibonacci and negatives never do; 4 fails because the sequence jumps from 3 to
     * 5.
     */
    public static final boolean isFibonacci(int $this$isFibonacci) {
        int a = 0;
        int b = 0;
        int c = 1;
        while (a < $this$isFibonacci) {
            a = b + c;
            b = c;
            c = a;
        }
        return a == $this$isFibonacci;
    }
}
