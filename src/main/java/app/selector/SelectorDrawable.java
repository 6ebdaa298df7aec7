/*
 * Shows one child drawable chosen by the current state set. Each child is stored with the state
 * set it needs. On every state change the first child whose set matches is selected; if none
 * matches, a child whose set matches the wildcard is used. SelectorState holds the children's
 * state sets, and a copy made from another state shares the same array until mutate clones it.
 * extractStateSet turns XML attributes into such sets.
 */
package app.selector;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
class SelectorDrawable extends DrawableContainer
{
	private SelectorState states;
	private boolean mutated;

	SelectorDrawable(SelectorState selectorState, Resources r)
	{
		// The new SelectorState reuses the given state's stateSets array, and the child for the
		// current state is picked at once.
		setConstantState(new SelectorState(selectorState, this, r));
		onStateChange(getState());
	}

	@Override
	public void applyTheme(Resources.Theme theme)
	{
		super.applyTheme(theme);
		// Selection is run again so the shown child matches the current state after the theme is
		// applied.
		onStateChange(getState());
	}

	@Override
	void setConstantState(DrawableContainerState state)
	{
		super.setConstantState(state);

		if (state instanceof SelectorState)
		{
			states = (SelectorState) state;
		}
	}

	@Override
	public boolean isStateful()
	{
		return true;
	}

	@Override
	SelectorState createConstantState()
	{
		return new SelectorState(states, this, null);
	}

	int[] extractStateSet(AttributeSet attrs)
	{
		final int span = attrs.getAttributeCount();
		final int[] tmpStates = new int[span];

		int n;
		int attrId;
		boolean value;
		int i = 0;

		for (n = 0; n < span; n++)
		{
			attrId = attrs.getAttributeNameResource(n);

			switch (attrId)
			{
				// An attribute with no resource id (0), id or drawable describes the item rather
				// than a state, so it stays out of the set.
				case 0:
				case android.R.attr.id:
				case android.R.attr.drawable:
					break;

				default:
					value = attrs.getAttributeBooleanValue(n, false);
					// True states are stored as the positive id and false ones as the negated id.
					// For example, state_pressed=false becomes -state_pressed, which StateSet
					// matching reads as "must not be set".
					tmpStates[i++] = (value ? attrId : -attrId);
			}
		}

		// Keeps only the first i entries; the array was sized for every attribute.
		return StateSet.trimStateSet(tmpStates, i);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Drawable mutate()
	{
		// Runs once, and clones the sets only when the container's mutate returned this drawable.
		// After that, edits to the sets no longer reach drawables that shared the old arrays.
		if (!mutated && super.mutate() == this)
		{
			states.cloneStateSets();

			mutated = true;
		}

		return this;
	}

	@Override
	protected boolean onStateChange(int[] stateSet)
	{
		boolean handled = super.onStateChange(stateSet);
		int idx = states.indexOfStateSet(stateSet);

		if (idx < 0)
		{
			// With no exact match the wildcard child is tried; if there is none, idx stays -1 and
			// is still passed on.
			idx = states.indexOfStateSet(StateSet.WILD_CARD);
		}

		// selectDrawable comes before the || so it always runs. The result is true if either step
		// changed something.
		return selectDrawable(idx) || handled;
	}

	static class SelectorState extends DrawableContainerState
	{
		int[][] stateSets;

		SelectorState(SelectorState sls, SelectorDrawable owner, Resources res)
		{
			super(sls, owner, res);

			if (sls != null)
			{
				stateSets = sls.stateSets;
			}
			else
			{
				// A fresh state sizes the array to the container's capacity, so every index
				// addChild returns has a slot.
				stateSets = new int[getCapacity()][];
			}
		}

		int indexOfStateSet(int[] stateSet)
		{
			final int[][] stateSets = this.stateSets;
			final int count = getChildCount();

			// The first match wins, so child order settles overlapping sets, and a child with an
			// empty set matches any state.
			for (int i = 0; i < count; i++)
			{
				if (StateSet.stateSetMatches(stateSets[i], stateSet))
				{
					return i;
				}
			}

			return -1;
		}

		@Override
		public Drawable newDrawable()
		{
			return new SelectorDrawable(this, null);
		}

		@Override
		public void growArray(int oldSize, int newSize)
		{
			// Grown together with the container's own arrays, so stateSets keeps a slot for every
			// child index.
			super.growArray(oldSize, newSize);

			int[][] newStateSets = new int[newSize][];

			System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);

			stateSets = newStateSets;
		}

		@Override
		void cloneStateSets()
		{
			// Copies each inner array; null slots stay null.
			int[][] cloneOfStateSets = new int[stateSets.length][];

			for (int i = stateSets.length - 1; i >= 0; --i)
			{
				cloneOfStateSets[i] = stateSets[i] != null ? stateSets[i].clone() : null;
			}

			stateSets = cloneOfStateSets;
		}

		int addStateSet(int[] stateSet, Drawable drawable)
		{
			final int pos = addChild(drawable);

			// Stored at the index addChild returned, which keeps stateSets lined up with the
			// children for indexOfStateSet.
			stateSets[pos] = stateSet;

			return pos;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Drawable newDrawable(Resources res)
		{
			return new SelectorDrawable(this, res);
		}
	}

	SelectorDrawable(SelectorState state)
	{
		// With a null state nothing is installed, and states stays unset until setConstantState
		// runs.
		if (state != null)
		{
			setConstantState(state);
		}
	}
}
