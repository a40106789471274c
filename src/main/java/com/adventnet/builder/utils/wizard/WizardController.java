package com.adventnet.builder.utils.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * WizardController drives the Back, Next and Finish buttons of a wizard over a list of card names; its listener
 * shows the cards.
 */
public class WizardController implements ActionListener
{
	private WizardControllerListener listener;
	private String[] cardNames = new String[0];
	private int current = 0;
	private Hashtable nextCards = new Hashtable();
	private Hashtable nextEnabled = new Hashtable();
	private JButton backBtn;
	private JButton nextBtn;
	private JButton finishBtn;

	public WizardController()
	{
	}

	public void setWizardControllerListener(WizardControllerListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Sets the cards in their order; the wizard starts at the first.
	 */
	public void setCardNames(String[] cardNames)
	{
		this.cardNames = cardNames;
		current = 0;
		enableButtons();
	}

	/**
	 * Sets the card that follows the given card (null for none) and whether Next is enabled on it.
	 */
	public void setNextCardFor(String card, String next, boolean enabled)
	{
		nextCards.put(card, next == null ? "" : next);
		nextEnabled.put(card, Boolean.valueOf(enabled));
		enableButtons();
	}

	public JButton getBackBtn(String text, Icon icon, char mnemonic)
	{
		backBtn = createButton(text, icon, mnemonic);
		backBtn.addActionListener(this);
		enableButtons();
		return backBtn;
	}

	public JButton getNextBtn(String text, Icon icon, char mnemonic)
	{
		nextBtn = createButton(text, icon, mnemonic);
		nextBtn.addActionListener(this);
		enableButtons();
		return nextBtn;
	}

	/**
	 * Returns the Finish button; its action goes to the given listener only.
	 */
	public JButton getFinishBtn(String text, Icon icon, char mnemonic, ActionListener al)
	{
		finishBtn = createButton(text, icon, mnemonic);
		finishBtn.addActionListener(al);
		enableButtons();
		return finishBtn;
	}

	public JButton getBackBtn()
	{
		return backBtn;
	}

	public JButton getNextBtn()
	{
		return nextBtn;
	}

	public JButton getFinishBtn()
	{
		return finishBtn;
	}

	/**
	 * Enables Back when there is a card before the current one, Next when a card follows and Next is allowed on the
	 * current card, and Finish where Next is not enabled.
	 */
	public void enableButtons()
	{
		boolean next = getNextIndex() != -1;
		if(next)
		{
			Boolean allowed = (Boolean)nextEnabled.get(cardNames[current]);
			next = allowed == null || allowed.booleanValue();
		}
		if(backBtn != null)
			backBtn.setEnabled(current > 0);
		if(nextBtn != null)
			nextBtn.setEnabled(next);
		if(finishBtn != null)
			finishBtn.setEnabled(!next && cardNames.length > 0);
	}

	public void actionPerformed(ActionEvent e)
	{
		int show = (e.getSource() == backBtn) ? current - 1 : getNextIndex();
		if(show < 0 || show >= cardNames.length)
			return;
		if(listener == null || listener.showCard(cardNames[show], cardNames[current], current, e.getSource() != backBtn))
		{
			current = show;
		}
		enableButtons();
	}

	private int getNextIndex()
	{
		if(current >= cardNames.length)
			return -1;
		String next = (String)nextCards.get(cardNames[current]);
		if(next == null)
			return (current + 1 < cardNames.length) ? current + 1 : -1;
		for(int i=0;i<cardNames.length;i++)
		{
			if(cardNames[i].equals(next))
				return i;
		}
		return -1;
	}

	private JButton createButton(String text, Icon icon, char mnemonic)
	{
		JButton button = new JButton(text, icon);
		if(mnemonic != ' ')
			button.setMnemonic(mnemonic);
		return button;
	}
}
