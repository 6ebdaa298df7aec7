/*
 * Draws a level progress bar from edge and body sprites, with a tinted fill whose width follows a
 * 0–100 progress value. animateLevels queues one full-bar segment per level gained, each ending by
 * emptying the bar and advancing both bound badges, then a segment to the new level's percent.
 * Each segment moves progress one step per frame, and Actions.after makes it wait for the segments
 * already queued. The fill images exist only after onContextAttached, so setPercent and setFill
 * must come after it.
 */
package app.levelup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import level.LevelBadge;
import level.LevelTable;
import theme.ColorPalette;

public class ProgressBar extends ContextGroup {

	/**
	 * Width of each end piece, about 7.77 at the 32.5 height, which leaves about 174.5 for a full
	 * fill.
	 */
	private final float edgeWidth;

	float progress = 0f;

	private Image fill;
	private Image fillEdge;
	private LevelBadge fromIcon;
	private LevelBadge toIcon;
	/**
	 * Shared by all queued segments: stepCount is fixed when a repeat is built, while stepValue is
	 * read each time a step runs.
	 */
	float stepValue;
	int stepCount;

	private int stepPercent = 50;

	public ProgressBar() {
		setSize(190f, 32.5f);
		setOrigin(Align.center);
		edgeWidth = getHeight()/46f * 11f;
	}

	private void runSteps(){
		// bindIcons must have been called first, because the closing action advances both badges.
		// The target badge turns opaque once the source badge reports maxed.
		addAction(Actions.after(
			Actions.sequence(
				Actions.repeat(stepCount, Actions.run(new Runnable() {
					@Override
					public void run() {
						progress += stepValue;
						setPercent(progress);
					}
				})),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						progress = 0;
						setPercent(progress);
						fromIcon.advance();
						toIcon.advance();

						if(fromIcon.isMaxed()) toIcon.getColor().a = 1f;
					}
				})
			)
		));
	}

	private void animateTo(final float target){
		// The step is computed only when this segment starts, from whatever progress the earlier
		// segments left. The closing action then sets progress to the exact target.
		addAction(Actions.after(
			Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setStep(target, progress);

						addAction(Actions.sequence(
							Actions.repeat(stepCount, Actions.run(new Runnable() {
								@Override
								public void run() {
									progress += stepValue;
									setPercent(progress);
								}
							})),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									progress = target;
									setPercent(progress);
								}
							})
						));

					}
				})
			)
		));
	}

	/**
	 * Example: target 100 from 30 gives rem 70, and floor(50·70/100) = 35 steps of 2. A gap under
	 * 2 gives zero steps, so the repeat ends at once.
	 */
	final void setStep(float target, float ofc) {
		float rem = target - ofc;
		stepCount = MathUtils.floor(stepPercent * rem / 100f);
		stepValue = rem / stepCount;
	}

	@Override
	protected void onContextAttached() {
		Image background = new Image(context.loadSpriteDrawable("progress-bar/edge", "texture/misc/misc"));
		background.setSize(edgeWidth, getHeight());
		background.setPosition(0f, getHeight()/2f, Align.left);
		addActor(background);

		background = new Image(context.loadSpriteDrawable("progress-bar/body", "texture/misc/misc"));
		background.setSize(getWidth()-edgeWidth*2f, getHeight());
		background.setPosition(edgeWidth, getHeight()/2f, Align.left);
		addActor(background);

		background = new Image(context.loadSprite("progress-bar/edge", "texture/misc/misc", true, false));
		background.setSize(edgeWidth, getHeight());
		background.setPosition(getWidth(), getHeight()/2f, Align.right);
		addActor(background);

		//##### Bar #####
		Image bar = new Image(context.loadSpriteDrawable("progress-bar/bar-edge", "texture/misc/misc"));
		bar.setSize(edgeWidth, getHeight());
		bar.setPosition(0, getHeight()/2f, Align.left);
		Color BAR_COLOR = ColorPalette.cornflowerBlue;
		bar.setColor(BAR_COLOR);
		addActor(bar);

		fill = new Image(context.loadSpriteDrawable("progress-bar/bar-body", "texture/misc/misc"));
		fill.setSize(edgeWidth, getHeight());
		fill.setPosition(edgeWidth, getHeight()/2f, Align.left);
		fill.setColor(BAR_COLOR);
		addActor(fill);

		fillEdge = new Image(context.loadSprite("progress-bar/bar-edge", "texture/misc/misc", true, false));
		fillEdge.setSize(edgeWidth, getHeight());
		fillEdge.setPosition(fill.getX(Align.right), getHeight()/2f, Align.left);
		fillEdge.setColor(BAR_COLOR);
		addActor(fillEdge);
	}

	public void animateLevels(LevelTable.LevelInfo oldLevel, LevelTable.LevelInfo newLevel) {
		int levelDiff = newLevel.getLevel() - oldLevel.getLevel();

		if(levelDiff == 0){
			animateTo(newLevel.getPercent());
			return;
		}

		// Example: going from level 3 to 5 queues a run from the current progress to 100, then one
		// from 0 to 100, then animateTo the new level's percent.
		for(int i=0; i<=levelDiff; i++){
			if(i == levelDiff){
				animateTo(newLevel.getPercent());
			}
			else{
				if(i == 0){
					setStep(100, progress);
				}
				else{
					setStep(100, 0f);
				}
				runSteps();
			}
		}
	}

	public void setPercent(float percent){
		progress = MathUtils.clamp(percent, 0f, 100f);

		setFill(progress / 100f);
	}

	public void bindIcons(LevelBadge oldIcon, LevelBadge newIcon){
		this.fromIcon = oldIcon;
		this.toIcon = newIcon;
	}

	/**
	 * Takes a 0–1 fraction: 0.5 makes the fill about 87.2 wide, and the end cap moves to its right
	 * edge.
	 */
	public void setFill(float percent){
		float fillWidth = getWidth()-edgeWidth*2f;
		fillWidth *= MathUtils.clamp(percent, 0f, 1f);

		fill.setSize(fillWidth, getHeight());
		fill.setPosition(edgeWidth, getHeight()/2f, Align.left);

		fillEdge.setPosition(fill.getX(Align.right), getHeight()/2f, Align.left);
	}
}
