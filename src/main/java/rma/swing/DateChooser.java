package rma.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A calendar: a month with buttons to the months before and after it and a
 * button for each of its days.  The day pressed is the selected date.
 */
public class DateChooser extends JPanel implements ActionListener {
	private static final String PREVIOUS = "<";
	private static final String NEXT = ">";

	private Calendar _calendar;
	private JLabel _monthLabel;
	private JPanel _dayPanel;

	public DateChooser() {
		this(null);
	}

	/**
	 * @param calendar the date selected first; null for today
	 */
	public DateChooser(Calendar calendar) {
		super(new BorderLayout());
		JPanel monthPanel = new JPanel(new BorderLayout());
		monthPanel.add(createButton(PREVIOUS), BorderLayout.WEST);
		_monthLabel = new JLabel("", SwingConstants.CENTER);
		monthPanel.add(_monthLabel, BorderLayout.CENTER);
		monthPanel.add(createButton(NEXT), BorderLayout.EAST);
		add(monthPanel, BorderLayout.NORTH);
		// Seven rows of seven: the weekday names, then six weeks (42 cells), the most a month can
		// span.
		_dayPanel = new JPanel(new GridLayout(7, 7));
		add(_dayPanel, BorderLayout.CENTER);
		setSelectedDate(calendar == null ? Calendar.getInstance() : calendar);
	}

	private JButton createButton(String text) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(1, 4, 1, 4));
		button.addActionListener(this);
		return button;
	}

	/**
	 * @return a copy of the selected date
	 */
	public Calendar getSelectedDate() {
		// Returns a copy, so a caller cannot change the selection through it.
		return (Calendar) _calendar.clone();
	}

	/**
	 * Selects the date and shows its month.
	 */
	public void setSelectedDate(Calendar calendar) {
		// Stores a copy, so the caller's later changes to the calendar do not move the selection.
		_calendar = (Calendar) calendar.clone();
		showMonth();
	}

	/** Lays out the selected date's month: the week days, then a button a day. */
	private void showMonth() {
		_monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(_calendar.getTime()));
		_dayPanel.removeAll();
		String[] weekDays = new DateFormatSymbols().getShortWeekdays();
		int firstDay = _calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			// Weekday constants run from 1 (Sunday) to 7, and getShortWeekdays is indexed by them.
			// Example: firstDay 2 and i 6 give (2+6-1)%7+1 = 1, Sunday, in the last column.
			_dayPanel.add(new JLabel(weekDays[(firstDay + i - 1) % 7 + 1], SwingConstants.CENTER));
		}
		Calendar first = (Calendar) _calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Empty cells before day 1. Example: the 1st is a Wednesday (4) and the week starts on
		// Sunday (1), so (4-1+7)%7 = 3 blanks.
		int blanks = (first.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		int days = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A new group on each rebuild, so only one day button of the shown month is selected.
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < 42; i++) {
			int day = i - blanks + 1;
			if (day < 1 || day > days) {
				_dayPanel.add(new JLabel());
				continue;
			}
			JToggleButton button = new JToggleButton(String.valueOf(day));
			button.setMargin(new Insets(1, 1, 1, 1));
			button.setSelected(day == _calendar.get(Calendar.DAY_OF_MONTH));
			button.addActionListener(this);
			group.add(button);
			_dayPanel.add(button);
		}
		_dayPanel.revalidate();
		_dayPanel.repaint();
	}

	/**
	 * Steps the month back or on, or selects the day pressed.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (PREVIOUS.equals(command) || NEXT.equals(command)) {
			// Calendar.add keeps the day inside the new month: January 31 plus one month gives the
			// last day of February.
			_calendar.add(Calendar.MONTH, PREVIOUS.equals(command) ? -1 : 1);
			showMonth();
		} else {
			// Any other command is a day button's label, the day number. The grid is not rebuilt;
			// the button group already shows the pressed day.
			_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(command));
		}
	}
}
