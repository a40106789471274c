package com.adventnet.builder.utils.wizard;

/**
 * WizardControllerListener is told by the WizardController before it moves to another card.
 */
public interface WizardControllerListener
{
	/**
	 * Shows the card toShow in place of the current one.
	 * @param currentNum the index of the current card
	 * @param isNext true when moving forward
	 * @return false to stay on the current card
	 */
	public boolean showCard(String toShow, String current, int currentNum, boolean isNext);
}
