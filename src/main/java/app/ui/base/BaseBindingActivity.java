package app.ui.base;

import android.os.Bundle;

import c.b.c.j;
import c.y.a;

import e.m.b.g;

/**
 * Base for screens whose views come from a binding object. Subclasses supply it in createBinding()
 * and wire listeners in setupViews().
 */
public abstract class BaseBindingActivity<B extends a> extends j {

    public B _binding;

    public final B getBinding() {
        B binding = _binding;
        // Reached only if getBinding() is called before onCreate has assigned _binding. The throw
        // null then surfaces as a NullPointerException.
        if (binding == null) {
            g.j("_binding");
            throw null;
        }
        return binding;
    }

    public abstract B createBinding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before getBinding() is called on the next line, or that
        // call throws.
        _binding = createBinding();
        setContentView(getBinding().a());

        // Runs after setContentView, so subclasses can use every bound view here.
        setupViews();
    }

    public abstract void setupViews();
}
