/*
 * Holds a duration as a value rounded to two decimals together with a DurationUnit, optionally
 * backed by a DurationValue whose label takes precedence in toString. Otherwise toString prints
 * the number with a localized unit suffix chosen by the unit, or an empty text for zero.
 * getDisplayText replaces that empty text with a localized fallback. The active flag is only
 * stored and read back.
 */
package com.brabeza.ui;

public class TimeSpan {
	double value = 0d;
	boolean active = false;
	com.brabeza.DurationUnit unit;
	com.brabeza.DurationValue source = null;
	private static final String[] texts = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	public TimeSpan( double value, com.brabeza.DurationUnit unit ){
		assign(value, unit);
	}

	public TimeSpan( com.brabeza.DurationUnit unit ){
		assign(0, unit);
	}

	/**
	 * A null source falls back to 0 days.
	 */
	public TimeSpan( com.brabeza.DurationValue valueSource ){
		source = valueSource;
		if( null == source ){
			assign(0, com.brabeza.DurationUnit.DAYS);
			if( !StringDecoder.strictMode ){
				return;
			}
		}
		assign(valueSource.getValue(), valueSource.getUnit());
	}

	/**
	 * Rounds to two decimals: 1.236 becomes 123.6, Math.round gives 124, and dividing by 100 gives
	 * 1.24.
	 */
	private void assign( double value, com.brabeza.DurationUnit unit ){
		this.value = value;
		this.unit = unit;

		// round to two digits
		this.value *= 100d;
		this.value = Math.round( this.value );
		this.value /= 100d;
	}

	public double getValue(){
		return value;
	}
	
	public String getDisplayText(){
		String result = toString();
		// The fallback applies only when the value is zero and the source gives no label.
		if( result.isEmpty() && 0d == value )
			result += StringDecoder.getLocalizedString(texts[0]); 
		return result;
	}
	
	public void setActive( boolean newValue ){
		active = newValue;
	}
	
	public boolean isActive(){
		return active;
	}

	@Override
	public String toString(){
		boolean strict = StringDecoder.strictMode;
		if( null != source ){
			String sourceResult = source.getLabel();
			if( null != sourceResult ){
				return sourceResult;
			}
		}
		if( value == 0d ){
			return "";
		}
		TimeSpan t = this;
		String strUnit;
		switch( t.unit ){
		case DAYS:
			strUnit = StringDecoder.getLocalizedString(texts[3]);
			break;
		case WEEKS:
			strUnit = StringDecoder.getLocalizedString(texts[4]);
			break;
		case MONTHS:
			strUnit = StringDecoder.getLocalizedString(texts[0]);
			break;
		case YEARS:
			strUnit = StringDecoder.getLocalizedString(texts[5]);
			break;
		case HOURS:
			strUnit = StringDecoder.getLocalizedString(texts[2]);
			break;
		// Units other than these five get no suffix.
		default:
			strUnit = "";
		}
		// in strict mode no unit suffix is appended
		if( strict ) strUnit = "";
		// Double.toString always writes at least one fractional digit, for example 2.5 or 3.0.
		String strValue = Double.toString( t.value );
		// When the number text ends with texts[1], its last two characters are dropped.
		if( !texts[1].isEmpty() && strValue.endsWith(texts[1]) ){
			strValue = strValue.substring(0, strValue.length()-2);
		}
		return strValue + strUnit;
	}

	// each character is XOR-ed with a repeating five-value key
	private static String decode( String text ){
		int[] key = { 41, 122, 73, 38, 9 };
		char[] chars = text.toCharArray();
		int i = 0;
		while( i < chars.length ) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}
}
