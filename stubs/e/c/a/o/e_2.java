// Stand-in for QMUI's QMUIDirection: the direction a view slides in or out.
package e.c.a.o;

public enum e_2 {
    LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP
}
