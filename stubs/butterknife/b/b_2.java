// Stand-in for ButterKnife's click listener base (butterknife.internal.DebouncingOnClickListener).
package butterknife.b;

import android.view.View;

public abstract class b_2 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        a(v);
    }

    public abstract void a(View view);
}
