package symbol;

import di.f_2;
import di.r_2;
import di.v_2;
import di.w_2;
import gi.a_2;
import gi.b_2;

/**
 * <p>扩展：* 或者 _</p>
 */
public abstract class Symbol implements a_2 {

    private final char symbol;

    protected Symbol(char sign) {
        this.symbol = sign;
    }

    @Override
    public char c() {
        return symbol;
    }

    @Override
    public char e() {
        return symbol;
    }

    @Override
    public int d() {
        return 1;
    }

    /**
     * Returns 0 if either flag holds, the closer's a() isn't a multiple of 3 and the two sum to
     * one (e.g. 1 and 2). Otherwise it returns 2 when both runs are at least two long, else 1.
     */
    @Override
    public int a(b_2 opener, b_2 closer) {
        // "multiple of 3" rule for internal delimiter runs
        if ((opener.c() || closer.b())
                && closer.a() % 3 != 0
                && (opener.a() + closer.a()) % 3 == 0) {
            return 0;
        }
        if (opener.length() >= 2 && closer.length() >= 2) {
            // Use delimiter pair of 2 if possible
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void b(w_2 opener, w_2 closer, int delimiterUse) {
        String markup = String.valueOf(e()); // 每次获取的字符是固定的（* 号或者 _号）
        r_2 emphasis;
        // 根据 delimiterUse 获取相应的样式class
        if (delimiterUse == 1) {
            emphasis = new f_2(markup);
        } else {
            emphasis = new v_2(markup + markup);
        }

        r_2 tmp = opener.e();
        // Reads next before moving tmp into emphasis, so the walk never depends on tmp's links
        // after the move.
        while (tmp != null && tmp != closer) {
            r_2 next = tmp.e();
            emphasis.b(tmp); // 将标签内的文本节点作为新child节点重新组装
            tmp = next;
        }

        opener.h(emphasis);
    }
}
