/*
 * Stand-in for a class of the reusable widget library that this program was written against and
 * that cannot be had; written from this program's calls alone (see README).
 */
package com.ibm.db2.tools.common.smartx;

import com.ibm.db2.tools.common.smartx.support.SmartConstraints;
import com.ibm.db2.tools.common.smartx.support.SmartManager;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.AbstractDocument;

/**
 * A text field that applies its constraints, and the SmartManager's upper-case policy, to what
 * the user types. Text set by the program is taken as it is.
 */
public class SmartField extends JTextField
{
	private boolean required = false;
	private SmartConstraints constraints = new SmartConstraints(null, false, 1);
	private boolean typing = true;

	public SmartField()
	{
		((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter()
		{
			public void insertString(FilterBypass bypass, int offset, String text,
					AttributeSet attributes) throws BadLocationException
			{
				replace(bypass, offset, 0, text, attributes);
			}

			public void replace(FilterBypass bypass, int offset, int length, String text,
					AttributeSet attributes) throws BadLocationException
			{
				if (typing && text != null)
					text = constrain(offset, length, text);
				bypass.replace(offset, length, text, attributes);
			}
		});
	}

	/**
	 * Returns the typed text as the constraints take it: double quotes dropped unless allowed,
	 * upper-cased outside quotes under the upper-case policy, and cut to the maximum length.
	 */
	private String constrain(int offset, int length, String text) throws BadLocationException
	{
		String before = getDocument().getText(0, offset);
		boolean quoted = (before.length() - before.replace("\"", "").length()) % 2 == 1;
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray())
		{
			if (c == '"')
			{
				if (!constraints.getDelimitersAllowed())
					continue;
				quoted = !quoted;
			}
			result.append((SmartManager.getUpperPolicy() && !quoted) ? Character.toUpperCase(c) : c);
		}
		int room = constraints.getMaxLengthConstraint() - (getDocument().getLength() - length);
		return result.substring(0, Math.max(0, Math.min(room, result.length())));
	}

	public void setText(String text)
	{
		typing = false;
		super.setText(text);
		typing = true;
	}

	public void setConstraints(SmartConstraints newConstraints)
	{
		constraints = newConstraints;
		required = constraints.getRequired();
	}

	/**
	 * @param  newRequired  True if the field may not be left empty.
	 */
	public void setRequired(boolean newRequired)
	{
		required = newRequired;
	}

	public boolean isRequired()
	{
		return required;
	}
}
