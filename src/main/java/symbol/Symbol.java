package symbol;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

/**
 * <p>扩展：* 或者 _</p>
 */
public abstract class Symbol implements DelimiterProcessor {

    private final char symbol;

    protected Symbol(char sign) {
        this.symbol = sign;
    }

    @Override
    public char getOpeningCharacter() {
        return symbol;
    }

    @Override
    public char getClosingCharacter() {
        return symbol;
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    /**
     * Returns 0 if either flag holds, the closer's originalLength() isn't a multiple of 3 and the two sum to
     * one (e.g. 1 and 2). Otherwise it returns 2 when both runs are at least two long, else 1.
     */
    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // "multiple of 3" rule for internal delimiter runs
        if ((opener.canClose() || closer.canOpen())
                && closer.originalLength() % 3 != 0
                && (opener.originalLength() + closer.originalLength()) % 3 == 0) {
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
    public void process(Text opener, Text closer, int delimiterUse) {
        String markup = String.valueOf(getClosingCharacter()); // 每次获取的字符是固定的（* 号或者 _号）
        Node emphasis;
        // 根据 delimiterUse 获取相应的样式class
        if (delimiterUse == 1) {
            emphasis = new Emphasis(markup);
        } else {
            emphasis = new StrongEmphasis(markup + markup);
        }

        Node tmp = opener.getNext();
        // Reads next before moving tmp into emphasis, so the walk never depends on tmp's links
        // after the move.
        while (tmp != null && tmp != closer) {
            Node next = tmp.getNext();
            emphasis.appendChild(tmp); // 将标签内的文本节点作为新child节点重新组装
            tmp = next;
        }

        opener.insertAfter(emphasis);
    }
}
