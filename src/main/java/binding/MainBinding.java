/*
 * Inflates the main screen and binds its ConstraintLayout root plus thirty-three child views,
 * looked up by id and passed in alphabetical id order. Field names do not follow the ids: each
 * field takes the view at its argument position. So the constructor's parameter list and inflate's
 * argument list must stay aligned. Many parameters share a type, TextView and ProgressBar above
 * all, so swapping two still compiles and silently rebinds fields.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberen.widget.R;
import com.garberen.widget.ui.ParticleEffectView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class MainBinding {
	public final ConstraintLayout root;
	/**
	 * headerRow, tabScroll and tabRow hold the action buttons container, the action scroll view
	 * and the active boosts container.
	 */
	public final LinearLayout headerRow;
	public final HorizontalScrollView tabScroll;
	public final LinearLayout tabRow;
	/**
	 * Each stat is a ProgressBar followed by its TextView: loader and titleText are affection,
	 * progressA and nameText cleanliness, progressB and statusText energy, progressC and timeText
	 * happiness, progressD and amountText hunger, progressE and balanceText intelligence.
	 */
	public final ProgressBar loader;
	public final TextView titleText;
	/**
	 * avatar is the background image and icon the brush overlay.
	 */
	public final ImageView avatar;
	public final ImageView icon;
	public final ProgressBar progressA;
	public final TextView nameText;
	/**
	 * descText shows the coins.
	 */
	public final TextView descText;
	public final ProgressBar progressB;
	public final TextView statusText;
	/**
	 * listContainer is the food items container, and countText is the food overlay, cast to
	 * TextView.
	 */
	public final LinearLayout listContainer;
	public final TextView countText;
	public final ProgressBar progressC;
	public final TextView timeText;
	public final ProgressBar progressD;
	public final TextView amountText;
	public final ProgressBar progressE;
	public final TextView balanceText;
	/**
	 * particles is the particle effect view, hintText the pet age text, overlay the pet display
	 * container, logo the pet image and versionText the pet name.
	 */
	public final ParticleEffectView particles;
	public final TextView hintText;
	public final FrameLayout overlay;
	public final ImageView logo;
	public final TextView versionText;
	/**
	 * primaryButton is the settings button and secondaryButton the shop button; arrow is the soap
	 * overlay, linkText the social badge and badge the stats arrow.
	 */
	public final MaterialButton primaryButton;
	public final MaterialButton secondaryButton;
	public final ImageView arrow;
	public final TextView linkText;
	public final ImageView badge;
	/**
	 * cardA is the stats card, cardB the stats toggle and footerText the thought bubble.
	 */
	public final MaterialCardView cardA;
	public final MaterialCardView cardB;
	public final TextView footerText;

	public MainBinding(ConstraintLayout root, LinearLayout headerRow, HorizontalScrollView tabScroll, LinearLayout tabRow, ProgressBar loader, TextView titleText, ImageView avatar, ImageView icon, ProgressBar progressA, TextView nameText, TextView descText, ProgressBar progressB, TextView statusText, LinearLayout listContainer, TextView countText, ProgressBar progressC, TextView timeText, ProgressBar progressD, TextView amountText, ProgressBar progressE, TextView balanceText, ParticleEffectView particles, TextView hintText, FrameLayout overlay, ImageView logo, TextView versionText, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView arrow, TextView linkText, ImageView badge, MaterialCardView cardA, MaterialCardView cardB, TextView footerText) {
		this.root = root;
		this.headerRow = headerRow;
		this.tabScroll = tabScroll;
		this.tabRow = tabRow;
		this.loader = loader;
		this.titleText = titleText;
		this.avatar = avatar;
		this.icon = icon;
		this.progressA = progressA;
		this.nameText = nameText;
		this.descText = descText;
		this.progressB = progressB;
		this.statusText = statusText;
		this.listContainer = listContainer;
		this.countText = countText;
		this.progressC = progressC;
		this.timeText = timeText;
		this.progressD = progressD;
		this.amountText = amountText;
		this.progressE = progressE;
		this.balanceText = balanceText;
		this.particles = particles;
		this.hintText = hintText;
		this.overlay = overlay;
		this.logo = logo;
		this.versionText = versionText;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.arrow = arrow;
		this.linkText = linkText;
		this.badge = badge;
		this.cardA = cardA;
		this.cardB = cardB;
		this.footerText = footerText;
	}

	public static MainBinding inflate(LayoutInflater inflater) {
		// The root cast runs first, so a layout whose root is not a ConstraintLayout fails before
		// any lookup. With no parent the root stays unattached, and an id absent from the layout
		// leaves its field null.
		ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false);
		return new MainBinding(root,
				root.findViewById(R.id.actionButtonsContainer),
				root.findViewById(R.id.actionScrollView),
				root.findViewById(R.id.activeBoostsContainer),
				root.findViewById(R.id.affectionBar),
				root.findViewById(R.id.affectionText),
				root.findViewById(R.id.backgroundImageView),
				root.findViewById(R.id.brushOverlay),
				root.findViewById(R.id.cleanlinessBar),
				root.findViewById(R.id.cleanlinessText),
				root.findViewById(R.id.coinsText),
				root.findViewById(R.id.energyBar),
				root.findViewById(R.id.energyText),
				root.findViewById(R.id.foodItemsContainer),
				root.findViewById(R.id.foodOverlay),
				root.findViewById(R.id.happinessBar),
				root.findViewById(R.id.happinessText),
				root.findViewById(R.id.hungerBar),
				root.findViewById(R.id.hungerText),
				root.findViewById(R.id.intelligenceBar),
				root.findViewById(R.id.intelligenceText),
				root.findViewById(R.id.particleEffect),
				root.findViewById(R.id.petAgeText),
				root.findViewById(R.id.petDisplayContainer),
				root.findViewById(R.id.petImageView),
				root.findViewById(R.id.petNameText),
				root.findViewById(R.id.settingsButton),
				root.findViewById(R.id.shopButton),
				root.findViewById(R.id.soapOverlay),
				root.findViewById(R.id.socialBadge),
				root.findViewById(R.id.statsArrow),
				root.findViewById(R.id.statsCard),
				root.findViewById(R.id.statsToggle),
				root.findViewById(R.id.thoughtBubble));
	}
}
