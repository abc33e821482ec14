/*
 * Inflates the lucky-spin screen and keeps the toolbar, the spin button and the custom wheel view
 * that the button drives.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberen.widget.R;
import com.garberen.widget.ui.SpinWheelView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_lucky_spin.
 */
public final class LuckySpinBinding {
	public final CoordinatorLayout root;
	public final MaterialToolbar toolbar;
	public final MaterialButton spinButton;
	public final SpinWheelView wheel;

	public LuckySpinBinding(CoordinatorLayout root, MaterialToolbar toolbar, MaterialButton spinButton, SpinWheelView wheel) {
		this.root = root;
		this.toolbar = toolbar;
		this.spinButton = spinButton;
		this.wheel = wheel;
	}

	/**
	 * The cast requires the layout's root to be a CoordinatorLayout, or ClassCastException is
	 * thrown. The wheelImage id must name a SpinWheelView, because its type is inferred from the
	 * wheel parameter.
	 */
	public static LuckySpinBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_lucky_spin, null, false);
		return new LuckySpinBinding((CoordinatorLayout) view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.spinButton),
				view.findViewById(R.id.wheelImage));
	}
}
