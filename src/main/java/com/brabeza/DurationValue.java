/*
 * Holds an amount of time with its unit, built from an MPXJ Duration, from a DateRange measured in
 * hours, or from raw values. A missing Duration or range gives zero hours. Unit changes go through
 * MPXJ's Duration.convertUnits, using the working minutes per day and week from the optional
 * ProjectImporter when there is one. Text output is the formatted number followed by the unit
 * label.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

/**
 * class to encapsulate duration stored in MPP project
 */
public class DurationValue {
	
	private static final String pattern = "";
	private static final NumberFormatter durationFormat = 
			new NumberFormatter(pattern, '.', ',');
	
	private String label = null;
	private double value = 0.0;
	private DurationUnit unit = null;
	ProjectImporter project = null;

	public DurationValue(Duration duration, ProjectImporter project){
		if (null != duration){
			this.value = duration.getDuration();
			this.unit = DurationUnit.getInstance(duration.getUnits());		
			
			if(ProjectImporter.loopBreakFlag != 0){
				this.value = 0.0;
				this.unit = DurationUnit.HOURS;
			}
		}else{
			this.value = 0.0;
			this.unit = DurationUnit.HOURS;
		}
		this.project = project;
	}
	
	public DurationValue(DateRange range, ProjectImporter project){
		if (null != range){
			// Millisecond difference divided by 3,600,000; for example, a range from 09:00 to
			// 17:30 gives 8.5 hours.
			this.value = (range.getEnd().getTime() - range.getStart().getTime())
			/ (1000.0 * 60.0 * 60.0);
			this.unit = DurationUnit.HOURS;
			if(ProjectImporter.loopBreakFlag != 0){
				this.value = 0.0;
				this.unit = DurationUnit.HOURS;
			}
		}else{
			this.value = 0.0;
			this.unit = DurationUnit.HOURS;
		}
		this.project = project;
	}

	public DurationValue(double value, DurationUnit unit, ProjectImporter project){
		this.value = value;
		this.unit = unit;
		this.project = project;
	}

	public void setLabel(String label){
		this.label = label;
	}

	public String getLabel(){
		return this.label;
	}
	
	public double getValue(){
		return this.value;
	}

	public DurationUnit getUnit(){
		return this.unit;
	}

	/**
	 * Adds amount in the current unit, with no conversion.
	 */
	void addValue(double amount){
		this.value += amount;
	}

	public DurationValue convertToUnit(DurationUnit newUnit){
		return convertToUnitWith(
				newUnit, 
				this.project, 
				true);
	}

	/**
	 * withDailyCalendar picks working time (8-hour days and 5-day weeks, or the project's own
	 * minutes when a project is given) or calendar time (24-hour days and 7-day weeks). For
	 * example, with no project, 2 days becomes 16 hours on the working calendar and 48 hours
	 * without it. A month is always counted as 30 days. The result carries the project argument,
	 * not this.project.
	 */
	public DurationValue convertToUnitWith(
			DurationUnit newUnit,
			ProjectImporter project, 
			boolean withDailyCalendar) 
	{
		double hoursPerDay = 8;
		double daysPerWeek = 5;
		if (!withDailyCalendar) {
			hoursPerDay = 24;
			daysPerWeek = 7;
		}
		double minutesPerDay = hoursPerDay * 60;
		
		double minutesPerWeek = minutesPerDay * daysPerWeek;
		
		if(null != project && withDailyCalendar){
			minutesPerDay   = project.getMinutesPerDay();
			minutesPerWeek  = project.getMinutesPerWeek();
		}
		double daysPerMonth = 30;
		
		Duration newValue = Duration.convertUnits(
				this.value, 
				TimeUnit.getInstance( this.unit.getValue() ), 
				TimeUnit.getInstance(newUnit.getValue()), 
				minutesPerDay, 
				minutesPerWeek, 
				daysPerMonth);
		return new DurationValue(newValue, project);
	}
	
	@Override
	public String toString(){
		return format(durationFormat, Locale.getDefault());
	}
	
	String format(NumberFormatter fmt, Locale loc) {
		return fmt.format(value) + DurationUnit.formatUnit(unit, loc);
	}

	public ProjectImporter getProject() {
		return project;
	}

}
