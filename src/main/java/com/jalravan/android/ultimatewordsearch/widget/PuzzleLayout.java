/*
 * Lays out the puzzle screen's child panels as a single vertical stack and decides, for each
 * UiState, which panels are visible. applyState records the state, sets each panel's visibility
 * with or without animation, and requests layout. onMeasure then splits the height among the
 * status panel, the ad panel, the no-go panel and the panels of the current state, and onLayout
 * stacks them in that order. Every panel is found through a resource ID read from an XML attribute
 * at construction, and each of these IDs is required. The static helpers turn margins and layout
 * params into measure specs and stack positions.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalravan.android.applib.ads.AdsSwitcher;
import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.ThemeAttrs;
import com.jalravan.android.ultimatewordsearch.WordCountHeader;
import com.google.android.gms.internal.measurement.b6_2;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ui.UiState;

import listener.SizeChangedListener;

/**
 * Stacks the panels of the puzzle screen vertically and shows the ones
 * that belong to the current state.
 */
public class PuzzleLayout extends ViewGroup
{
     /**
      * Resource IDs of the child panels, read from styleable attributes. The constructor throws if
      * any of them is 0, and requireView looks each one up on every measure and layout pass.
      */
     public final int puzzleViewId;
     public final int splashViewId;
     public final int noGoPanelId;
     public final int statusPanelId;
     public final int winnerMessageId;
     public final int adPanelId;
     public final int wordListPanelId;
     public final int highScoresPanelId;
     public final int achievementsPanelId;
     public final int progressPanelId;
     /**
      * Pixel width used for both the left and right gesture insets when forceGesturesInsets is
      * set. Defaults to 0 when the attribute is absent.
      */
     public final int forcedGesturesInset;
     /**
      * These animations are shared by all panels: setPanelVisibility plays the in animation when a
      * panel becomes VISIBLE and the out animation otherwise.
      */
     public final Animation switchPanelInAnimation;
     public final Animation switchPanelOutAnimation;

     /**
      * onLayout positions nothing while the state is still BOOTSTRAP. applyState replaces it.
      */
     public UiState state = UiState.BOOTSTRAP;
     /**
      * When true, the word list is stacked above the puzzle view instead of below it. It is read
      * at the next layout pass.
      */
     public boolean wordListOnTop;
     /**
      * When true, the ad panel is stacked before the status panel; otherwise it is stacked after
      * the state's panels.
      */
     public boolean adBannerOnTop;
     /**
      * Read only by applyState. When false, the ad panel becomes GONE without animation and so
      * takes no height.
      */
     public boolean bannerAdsEnabled = true;
     public boolean forceGesturesInsets;
     /**
      * Holds -1 until the first onMeasure, which then stores the height left for the state's
      * middle panels.
      */
     public int contentHeight;
     /**
      * Applied to the no-go panel on every applyState. The constructor sets it to VISIBLE only for
      * the devices it matches.
      */
     public int noGoVisibility = View.GONE;

     public SizeChangedListener sizeChangedListener;

     public PuzzleLayout(Context context, AttributeSet attrs)
     {
          super(context, attrs, 0);
          this.contentHeight = -1;

          // A missing attribute yields the default 0, which the checks below reject.
          TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.puzzleLayoutAttrs, 0, 0);
          this.puzzleViewId = a.getResourceId(R.styleable.PuzzleLayout_puzzleViewID, 0);
          this.splashViewId = a.getResourceId(R.styleable.PuzzleLayout_splashViewID, 0);
          this.winnerMessageId = a.getResourceId(R.styleable.PuzzleLayout_winnerMessageID, 0);
          this.wordListPanelId = a.getResourceId(R.styleable.PuzzleLayout_wordListPanelID, 0);
          this.highScoresPanelId = a.getResourceId(R.styleable.PuzzleLayout_highScoresPanelID, 0);
          this.achievementsPanelId = a.getResourceId(R.styleable.PuzzleLayout_achievementsPanelID, 0);
          this.progressPanelId = a.getResourceId(R.styleable.PuzzleLayout_progressPanelID, 0);
          this.statusPanelId = a.getResourceId(R.styleable.PuzzleLayout_statusPanelID, 0);
          this.adPanelId = a.getResourceId(R.styleable.PuzzleLayout_adPanelID, 0);
          this.noGoPanelId = a.getResourceId(R.styleable.PuzzleLayout_noGoPanelID, 0);
          this.forcedGesturesInset = a.getDimensionPixelSize(R.styleable.PuzzleLayout_forcedGesturesInset, 0);
          // Recycled only after every attribute has been read, since the TypedArray can't be used
          // afterwards.
          a.recycle();

          if (this.puzzleViewId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'puzzleViewID' attribute.");
          }
          if (this.splashViewId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'splashViewID' attribute.");
          }
          if (this.winnerMessageId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'winnerMessageID' attribute.");
          }
          if (this.wordListPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'wordListPanelID' attribute.");
          }
          if (this.highScoresPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'highScoresPanelID' attribute.");
          }
          if (this.achievementsPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'achievementsPanelID' attribute.");
          }
          if (this.progressPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'progressPanelID' attribute.");
          }
          if (this.statusPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires a 'statusPanelID' attribute.");
          }
          if (this.adPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires an 'adPanelID' attribute.");
          }
          if (this.noGoPanelId == 0) {
               throw new IllegalArgumentException("PuzzleLayout requires an 'noGoPanelID' attribute.");
          }

          this.switchPanelInAnimation = AnimationUtils.loadAnimation(context, R.anim.switch_panel_in);
          this.switchPanelOutAnimation = AnimationUtils.loadAnimation(context, R.anim.switch_panel_out);

          // The manufacturer must match, and the model must either equal the full name or start
          // with the prefix. The null check on MODEL guards the startsWith call. The if/else just
          // reduces this to one boolean.
          boolean amazonKindle = "Amazon".equals(Build.MANUFACTURER);
          if (amazonKindle && ("Kindle Fire".equals(Build.MODEL) || (Build.MODEL != null && Build.MODEL.startsWith("KF")))) {
               amazonKindle = true;
          } else {
               amazonKindle = false;
          }

          // The no-go panel is shown on Kindle Fire devices.
          if (amazonKindle) {
               this.noGoVisibility = View.VISIBLE;
          }
     }

     /**
      * Get a measure spec that accomodates the vertical margins of the view.
      */
     public static int verticalMeasureSpec(View child, int height)
     {
          // A GONE child gets an exact size of 0, so it takes no height. Its margins are ignored
          // as well.
          if (child.getVisibility() == View.GONE) {
               return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
          }

          MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
          int size;

          // With height 800 and margins 10 and 20, MATCH_PARENT gives EXACTLY 770 and WRAP_CONTENT
          // gives AT_MOST 770. A fixed height of 120 gives EXACTLY 120, and the margins are not
          // subtracted. The cast holds because the generateLayoutParams methods give every child
          // MarginLayoutParams.
          switch (lp.height) {
               case ViewGroup.LayoutParams.MATCH_PARENT:
                    size = height - lp.topMargin - lp.bottomMargin;
                    return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
               case ViewGroup.LayoutParams.WRAP_CONTENT:
                    size = height - lp.topMargin - lp.bottomMargin;
                    return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
               default:
                    return View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
          }
     }

     /**
      * Get a measure spec that accomodates the horizontal margins of the view.
      */
     public static int horizontalMeasureSpec(View child, int width)
     {
          if (child.getVisibility() == View.GONE) {
               return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
          }

          MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
          int size;

          // Same rules as verticalMeasureSpec, applied to width and the left and right margins.
          switch (lp.width) {
               case ViewGroup.LayoutParams.MATCH_PARENT:
                    size = width - lp.leftMargin - lp.rightMargin;
                    return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
               case ViewGroup.LayoutParams.WRAP_CONTENT:
                    size = width - lp.leftMargin - lp.rightMargin;
                    return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
               default:
                    return View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
          }
     }

     /**
      * Put a view below the existing stack, starting at the provided offset,
      * and return the offset below it.
      */
     public static int stackView(View child, int offsetY)
     {
          // Uses the measured size, so the child must have been measured first. The x position is
          // the left margin alone, and stackView doesn't check for GONE children itself.
          MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
          int width = child.getMeasuredWidth();
          int height = child.getMeasuredHeight();
          int left = lp.leftMargin;

          // Example: offset 50, top margin 8, height 100 and bottom margin 4 place the child from
          // 58 to 158 and return 162.
          offsetY += lp.topMargin;
          int bottom = offsetY + height;
          child.layout(left, offsetY, left + width, bottom);

          return bottom + lp.bottomMargin;
     }

     /**
      * System gesture insets, with the left and right insets slightly reduced.
      */
     private Insets getSystemGesturesInsets()
     {
          Insets insets;
          // Forced insets cover only the left and right edges; their top and bottom are 0.
          if (this.forceGesturesInsets) {
               insets = Insets.of(this.forcedGesturesInset, 0, this.forcedGesturesInset, 0);
          } else {
               WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(this);
               // There are no root insets before the view is attached, so no insets are applied
               // then.
               if (windowInsets != null) {
                    // 16 selects the system gestures insets.
                    insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
               } else {
                    insets = Insets.NONE;
               }
          }

          // Only the left and right insets are scaled. For example, a 60 px inset becomes
          // round(55.2) = 55, while the top and bottom stay unchanged.
          final float FUDGE_FACTOR = 0.92f;

          int left = Math.round(insets.left * FUDGE_FACTOR);
          int right = Math.round(insets.right * FUDGE_FACTOR);
          return Insets.of(left, insets.top, right, insets.bottom);
     }

     /**
      * Measure a view and return its height including vertical margins,
      * or zero when the view is gone.
      */
     public static int measureHeight(View child, int availableWidth, int availableHeight)
     {
          int horizMeasure = PuzzleLayout.horizontalMeasureSpec(child, availableWidth);
          int vertMeasure = PuzzleLayout.verticalMeasureSpec(child, availableHeight);
          // The child is measured even when GONE, which then gets an exact size of 0, before 0 is
          // returned for it.
          child.measure(horizMeasure, vertMeasure);

          if (child.getVisibility() == View.GONE) {
               return 0;
          }

          MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
          // Example: a measured height of 120 with margins 8 and 4 returns 132.
          int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
          return height;
     }

     public final void setPanelVisibility(int viewId, boolean animate, int visibility)
     {
          View view = this.requireView(viewId);
          int originalVisibility = view.getVisibility();
          // Any running animation is cleared before the comparison below, so it stops even when
          // the visibility doesn't change.
          view.clearAnimation();

          // An unchanged visibility neither restarts an animation nor touches the view.
          if (visibility == originalVisibility) {
               return;
          }
          view.setVisibility(visibility);
          if (animate) {
               // The out animation is used for both INVISIBLE and GONE.
               Animation animation = (visibility == View.VISIBLE)
                              ? this.switchPanelInAnimation
                              : this.switchPanelOutAnimation;
               view.startAnimation(animation);
          }
     }

     public final View requireView(int viewId)
     {
          // Searches this view and its descendants. A missing ID fails fast with
          // IllegalStateException instead of returning null.
          View view = this.findViewById(viewId);
          if (view == null) {
               throw new IllegalStateException(b6_2.b("Missing required view for ID ", viewId));
          }
          return view;
     }

     /**
      * Set left and right margins on a view so that, together with the paddings,
      * its content clears the system gesture insets.
      *
      * @param view View to fit.
      * @param width Available width.
      * @return Width left for the view.
      */
     public final int fitWidthToInsets(View view, int width)
     {
          // Either the forced insets or the scaled system gesture insets, as chosen by
          // forceGesturesInsets.
          Insets insets = this.getSystemGesturesInsets();

          int left = this.getPaddingLeft() + view.getPaddingLeft();
          int right = this.getPaddingRight() + view.getPaddingRight();
          // The margin on each side is only the part of the inset that the combined paddings don't
          // already cover. Example: parent padding 8 plus view padding 12 gives 20; an inset of 55
          // gives a margin of 35, while an inset of 10 gives 0.
          int requiredLeft = Math.max(left, insets.left);
          int requiredRight = Math.max(right, insets.right);

          // Only positive spacing.
          if (left >= requiredLeft) {
               requiredLeft = 0;
          } else {
               requiredLeft = requiredLeft - left;
          }
          if (right >= requiredRight) {
               requiredRight = 0;
          } else {
               requiredRight = requiredRight - right;
          }

          MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
          lp.leftMargin = requiredLeft;
          lp.rightMargin = requiredRight;
          // The margins are written into the view's own params, so horizontalMeasureSpec and
          // stackView use them later.
          view.setLayoutParams(lp);

          // Returns the width left after both margins, which onMeasure uses as the puzzle's exact
          // width.
          width = width - lp.leftMargin - lp.rightMargin;
          return width;
     }

     public final void applyState(UiState value)
     {
          // Defaults: every panel is INVISIBLE except the status panel, and the ad panel follows
          // bannerAdsEnabled. Each case below only turns on the panels it shows.
          int progressVisibility = View.INVISIBLE;
          int splashVisibility = View.INVISIBLE;
          int winnerVisibility = View.INVISIBLE;
          int statusVisibility = View.VISIBLE;
          int puzzleVisibility = View.INVISIBLE;
          int wordListVisibility = View.INVISIBLE;
          int highScoresVisibility = View.INVISIBLE;
          int achievementsVisibility = View.INVISIBLE;
          boolean switchAd = this.bannerAdsEnabled;
          int adVisibility = this.bannerAdsEnabled ? View.VISIBLE : View.GONE;
          // Each switch flag is the animate argument for its panel; a false flag changes
          // visibility without animation.
          boolean switchProgress = true;
          boolean switchSplash = true;
          boolean switchWinner = true;
          boolean switchStatus = true;
          boolean switchPuzzle = true;
          boolean switchWordList = true;
          boolean switchHighScores = true;
          boolean switchAchievements = true;

          // Dispatches on the ordinal, so each case number depends on the declaration order of
          // UiState. The same numbering is used in onMeasure and onLayout.
          switch (value.ordinal())
          {
               case 0:
                    // Progress over the splash view.
                    progressVisibility = View.VISIBLE;
                    splashVisibility = View.VISIBLE;
                    break;

               case 1:
                    // Puzzle and word list.
                    this.requireView(this.wordListPanelId).scrollTo(0, 0);
                    wordListVisibility = View.VISIBLE;
                    puzzleVisibility = View.VISIBLE;
                    break;

               case 2:
                    // Puzzle, word list and winner message.
                    this.requireView(this.wordListPanelId).scrollTo(0, 0);
                    winnerVisibility = View.VISIBLE;
                    wordListVisibility = View.VISIBLE;
                    puzzleVisibility = View.VISIBLE;
                    break;

               case 3:
                    // Word list only; puzzle and winner message hide without animation.
                    wordListVisibility = View.VISIBLE;
                    switchWinner = false;
                    switchPuzzle = false;
                    break;

               case 4:
                    // Shows only the splash view, along with the status and ad panels.
                    splashVisibility = View.VISIBLE;
                    break;

               case 5:
                    highScoresVisibility = View.VISIBLE;
                    break;

               case 6:
                    achievementsVisibility = View.VISIBLE;
                    break;

               case 7:
                    // Everything hidden, without animation.
                    statusVisibility = View.INVISIBLE;
                    adVisibility = View.INVISIBLE;
                    switchAd = false;
                    switchProgress = false;
                    switchSplash = false;
                    switchWinner = false;
                    switchStatus = false;
                    switchPuzzle = false;
                    switchWordList = false;
                    switchHighScores = false;
                    switchAchievements = false;
                    break;

               default:
                    break;
          }

          // The state is stored before the panels change and layout is requested, so the next
          // onMeasure and onLayout read the new state.
          this.state = value;
          this.setPanelVisibility(this.adPanelId, switchAd, adVisibility);
          this.setPanelVisibility(this.statusPanelId, switchStatus, statusVisibility);
          this.setPanelVisibility(this.winnerMessageId, switchWinner, winnerVisibility);
          this.setPanelVisibility(this.puzzleViewId, switchPuzzle, puzzleVisibility);
          this.setPanelVisibility(this.splashViewId, switchSplash, splashVisibility);
          this.setPanelVisibility(this.wordListPanelId, switchWordList, wordListVisibility);
          this.setPanelVisibility(this.highScoresPanelId, switchHighScores, highScoresVisibility);
          this.setPanelVisibility(this.achievementsPanelId, switchAchievements, achievementsVisibility);
          this.setPanelVisibility(this.progressPanelId, switchProgress, progressVisibility);
          // The no-go panel is never animated, and its visibility is the one the constructor
          // fixed.
          this.setPanelVisibility(this.noGoPanelId, false, this.noGoVisibility);
          this.requestLayout();
     }

     public void setBannerAdsEnabled(boolean value)
     {
          // Takes effect on the next applyState call, not immediately.
          this.bannerAdsEnabled = value;
     }

     public void setWordListOnTop(boolean value)
     {
          // Only read in onLayout, and no layout is requested here.
          this.wordListOnTop = value;
     }

     /**
      * Use the forcedGesturesInset attribute as left and right gesture insets
      * instead of the system's.
      */
     public void setForceGesturesInsets(boolean value)
     {
          // Read by getSystemGesturesInsets during the next measure.
          this.forceGesturesInsets = value;
     }

     public void setAdBannerOnTop(boolean value)
     {
          // Only read in onLayout, and no layout is requested here.
          this.adBannerOnTop = value;
     }

     public UiState getState()
     {
          return this.state;
     }

     public void setOnSizeChangedListener(SizeChangedListener value)
     {
          // onSizeChanged expects this listener to be a WordCountHeader.
          this.sizeChangedListener = value;
     }

     @Override
     public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
     {
          // Each child gets MarginLayoutParams, which the static helpers' casts rely on.
          return new MarginLayoutParams(this.getContext(), attrs);
     }

     @Override
     public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
     {
          // Converting plain params keeps their width and height; the margins start at 0.
          p = new MarginLayoutParams(p);
          return p;
     }

     @Override
     public final boolean checkLayoutParams(ViewGroup.LayoutParams p)
     {
          // Makes the framework convert any params that aren't MarginLayoutParams through the
          // method above.
          return p instanceof MarginLayoutParams;
     }

     @Override
     public final ViewGroup.LayoutParams generateDefaultLayoutParams()
     {
          // Children added without params fill the parent in both directions.
          return new MarginLayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT
          );
     }

     @Override
     public final void onLayout(boolean changed, int l, int t, int r, int b)
     {
          // Before the first real state, the children are left unpositioned.
          if (this.state == UiState.BOOTSTRAP) {
               return;
          }

          View puzzleView = this.requireView(this.puzzleViewId);
          View splashView = this.requireView(this.splashViewId);
          View wordListPanel = this.requireView(this.wordListPanelId);
          View winnerMessageView = this.requireView(this.winnerMessageId);
          View highScoresPanel = this.requireView(this.highScoresPanelId);
          View achievementsPanelView = this.requireView(this.achievementsPanelId);
          View progressView = this.requireView(this.progressPanelId);
          View statusPanelView = this.requireView(this.statusPanelId);
          View adPanelView = this.requireView(this.adPanelId);
          View noGoView = this.requireView(this.noGoPanelId);

          // Stacking order: the ad panel if it is on top, the status panel, the state's panels,
          // the ad panel if it is at the bottom, then the no-go panel.
          int top = 0;

          // A GONE ad panel is skipped so that its margins add no offset.
          if (this.adBannerOnTop && adPanelView.getVisibility() != View.GONE) {
               top = stackView(adPanelView, top);
          }
          top = stackView(statusPanelView, top);

          // Layout the views that belong to the current state.
          switch (this.state.ordinal())
          {
               case 0:
                    top = stackView(splashView, top);
                    // Center the progress view on the splash view.
                    int cx = splashView.getLeft() + splashView.getWidth() / 2;
                    int cy = splashView.getTop() + splashView.getHeight() / 2;
                    int pw = progressView.getMeasuredWidth();
                    int ph = progressView.getMeasuredHeight();
                    int pl = cx - pw / 2;
                    int pt = cy - ph / 2;
                    progressView.layout(pl, pt, pl + pw, pt + ph);
                    break;

               case 1:
               case 2:
               case 3:
                    if (this.wordListOnTop) {
                         top = stackView(wordListPanel, top);
                    }
                    // The winner message starts at the same top as the puzzle view.
                    stackView(winnerMessageView, top);
                    top = stackView(puzzleView, top);
                    if (!this.wordListOnTop) {
                         top = stackView(wordListPanel, top);
                    }
                    break;

               case 4:
                    top = stackView(splashView, top);
                    break;

               case 5:
                    top = stackView(highScoresPanel, top);
                    break;

               case 6:
                    top = stackView(achievementsPanelView, top);
                    break;

               default:
                    break;
          }

          if (!this.adBannerOnTop && adPanelView.getVisibility() != View.GONE) {
               top = stackView(adPanelView, top);
          }
          // Stacked last, and its returned offset is discarded.
          if (noGoView.getVisibility() != View.GONE) {
               stackView(noGoView, top);
          }
     }

     @Override
     public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
     {
          int w = MeasureSpec.getSize(widthMeasureSpec);
          int wMode = MeasureSpec.getMode(widthMeasureSpec);
          int h = MeasureSpec.getSize(heightMeasureSpec);
          int hMode = MeasureSpec.getMode(heightMeasureSpec);

          // Default size when nothing is known.
          if (wMode != MeasureSpec.EXACTLY && wMode != MeasureSpec.AT_MOST) {
               w = 100;
          }
          if (hMode != MeasureSpec.EXACTLY && hMode != MeasureSpec.AT_MOST) {
               h = 100;
          }
          // Set before the children are measured. The size taken for the children does not change
          // it.
          this.setMeasuredDimension(w, h);

          // These available sizes exclude this view's padding, and every child is measured against
          // them.
          int availableWidth = w - this.getPaddingLeft() - this.getPaddingRight();
          int availableHeight = h - this.getPaddingTop() - this.getPaddingBottom();

          View statusPanelView = this.requireView(this.statusPanelId);
          View adPanelView = this.requireView(this.adPanelId);
          View noGoView = this.requireView(this.noGoPanelId);

          // The status panel is measured against the full available height before the others.
          int topHeight = measureHeight(statusPanelView, availableWidth, availableHeight);

          int adWidthSpec = PuzzleLayout.horizontalMeasureSpec(adPanelView, availableWidth);
          int adHeight;
          // A GONE ad panel is still measured, with an exact size of 0, and contributes no height.
          if (adPanelView.getVisibility() == View.GONE) {
               adPanelView.measure(adWidthSpec, PuzzleLayout.verticalMeasureSpec(adPanelView, availableHeight));
               adHeight = 0;
          } else {
               // The banner height depends on the width left for it inside the panel.
               int adContentWidth = MeasureSpec.getSize(adWidthSpec)
                         - adPanelView.getPaddingLeft() - adPanelView.getPaddingRight();
               // The banner height comes from AdsSwitcher for the content width. Example: a width
               // of 1080 with 16 px padding on each side gives 1048; if that yields 140 and the
               // vertical padding is 8 + 8, the panel is measured at EXACTLY 156.
               int bannerHeight = AdsSwitcher.adaptiveBannerHeight(adPanelView.getContext(), adContentWidth);
               int adPanelHeight = adPanelView.getPaddingTop() + bannerHeight + adPanelView.getPaddingBottom();
               adPanelView.measure(adWidthSpec, MeasureSpec.makeMeasureSpec(adPanelHeight, MeasureSpec.EXACTLY));
               MarginLayoutParams lp = (MarginLayoutParams) adPanelView.getLayoutParams();
               adHeight = adPanelHeight + lp.topMargin + lp.bottomMargin;
          }

          // Example: 2000 available minus status 120, ad 156 and no-go 0 leaves 1724 for the
          // state's panels.
          int middleHeight = availableHeight - topHeight - adHeight
                    - measureHeight(noGoView, availableWidth, availableHeight);

          switch (this.state.ordinal())
          {
               case 0:
               {
                    // The progress view is measured, then control falls into the next case so the
                    // splash view is measured too.
                    measureHeight(this.requireView(this.progressPanelId), availableWidth, middleHeight);
                    // Falls through: the splash view is shown as well.
               }
               case 4:
               {
                    measureHeight(this.requireView(this.splashViewId), availableWidth, middleHeight);
                    break;
               }
               case 1:
               case 2:
               case 3:
               {
                    View puzzleView = this.requireView(this.puzzleViewId);
                    // Sets the puzzle view's side margins from the gesture insets and returns its
                    // exact width.
                    int puzzleWidth = this.fitWidthToInsets(puzzleView, availableWidth);
                    int puzzleContentWidth = puzzleWidth - puzzleView.getPaddingLeft() - puzzleView.getPaddingRight();
                    WordListScrollView wordList = (WordListScrollView) this.requireView(this.wordListPanelId);
                    // The word list's content is sized first, at the puzzle's content width, so
                    // the puzzle can take the rest. The list's real measure happens below.
                    int wordListHeight = wordList.measureContent(puzzleContentWidth,
                              middleHeight - puzzleView.getPaddingTop() - puzzleView.getPaddingBottom(), null).height;
                    // Example: a middle height of 1724 and a word list of 400 cap the puzzle at
                    // AT_MOST 1324. If the puzzle measures 1000, the list is then allowed up to
                    // 724.
                    puzzleView.measure(
                         MeasureSpec.makeMeasureSpec(puzzleWidth, MeasureSpec.EXACTLY),
                         MeasureSpec.makeMeasureSpec(middleHeight - wordListHeight, MeasureSpec.AT_MOST)
                    );
                    int puzzleHeight = puzzleView.getMeasuredHeight();
                    measureHeight(wordList, availableWidth, middleHeight - puzzleHeight);
                    // The winner message is bounded by the puzzle's height because onLayout lays
                    // it over the puzzle view.
                    measureHeight(this.requireView(this.winnerMessageId), availableWidth, puzzleHeight);
                    break;
               }
               case 5:
               {
                    measureHeight(this.requireView(this.highScoresPanelId), availableWidth, middleHeight);
                    break;
               }
               case 6:
               {
                    measureHeight(this.requireView(this.achievementsPanelId), availableWidth, middleHeight);
                    break;
               }
               default:
                    break;
          }

          // Stored for every state, including those that measure no middle panel.
          this.contentHeight = middleHeight;
     }

     /**
      * Lets the listener know when the height changes.
      */
     @Override
     public final void onSizeChanged(int w, int h, int oldw, int oldh)
     {
          // The parent's handling runs first, before the listener check.
          super.onSizeChanged(w, h, oldw, oldh);

          if (this.sizeChangedListener != null) {
               // The listener is used as a WordCountHeader. Only a height change with a puzzle set
               // resets its count with updateCount(0).
               WordCountHeader header = (WordCountHeader) this.sizeChangedListener;
               if (header.puzzle != null && h != oldh) {
                    header.updateCount(0);
               }
          }
     }
}
