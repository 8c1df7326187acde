/*
 * Gives activities a view binding that is built in onCreate. The subclass's createBinding result
 * is stored first, its root then becomes the content view, and only after that does setupViews
 * run, so setupViews can safely call getBinding.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity<B extends ViewBinding> extends AppCompatActivity {

    public B _binding;

    /**
     * Throws if called before onCreate has assigned _binding.
     */
    public final B getBinding() {
        B binding = _binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            throw null;
        }
        return binding;
    }

    public abstract B createBinding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = createBinding();
        setContentView(getBinding().getRoot());

        setupViews();
    }

    public abstract void setupViews();
}
