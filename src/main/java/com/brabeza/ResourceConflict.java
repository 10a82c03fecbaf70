package com.brabeza;

import java.util.Vector;

public class ResourceConflict {

  // Start/finish field identifiers
  private int[]     range = null;
  // Array tracks all items which contribute to cause of conflict 
  private Vector    details = null;
  // Kind of conflict, selects the reason text
  private int       kind = -1;
  /* Owner item flagged with the conflict: a task entry, or another named item
   * such as the resource itself. */
  private NamedItem owner = null;
  
  // Strings kept in encoded form, decoded on class load
  private static final String[] STRINGS = {
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 11;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 37;
          break;
        default:
          key = 58;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  
  /** 
   * Constructor instantiates resource issue from supplied parameters.
   * 
   * @param kind - Kind of conflict
   * @param owner - Owner of issue, or, if not applicable, source resource
   * @param startField - Constant identifier for field type to contain the conflict START date
   * @param finishField - Constant identifier for field type to contain the conflict FINISH date
   * @param details - For example, list of offending assignments
   */
  public ResourceConflict(int kind, NamedItem owner, int startField, 
                          int finishField, Vector details) {

    this.kind = kind;    
    this.owner = owner;    
    this.details = details;
    this.range = new int[2];
    range[0] = startField;
    range[1] = finishField;
    
  }

  /** @return Owner (source, maybe) of the conflict */
  public NamedItem getOwner() {
    return owner;
  }

  /**
   * @return Array of START field identifier and FINISH field identifier
   */
  public int[] getRange() {
    return range;
  }

  /** @return Vector of items describing details of the conflict */
  public Vector getDetails() {
    return details;
  }

  /**
   * @return String representation of the issue 
   */
  @Override
  public String toString() {

    int level = ProjectImporter.loopBreakFlag;
    StringBuffer sb = new StringBuffer();
    String field1 = null, value1 = null, field2 = null, value2 = null;
    String reason = null;;
    TaskEntry task = null;

    
    // Start field and value
    if (owner instanceof TaskEntry) {
      task = (TaskEntry) owner;
      value1 = task.getField(range[0]).toString();
      field1 = FieldId.fromNumber(range[0]).getName();
    } else { // Specific fields/attributes not part of the message if owner isn't a task
      value1 = owner.getName();
      field1 = STRINGS[1];
    }
    
    // Reason
    switch(kind) { 
      case 0:
        reason = STRINGS[3];
        if (level == 0) break;
      case 1:
        reason = STRINGS[6];
        if (level == 0) break;
      default:
        reason = STRINGS[8]; 
        // Finish field; the finish value only for a task owner
        if (owner instanceof TaskEntry && null != task) value2 = task.getField(range[1]).toString();
        field2 = FieldId.fromNumber(range[1]).getName();
    }
    sb.append('\n');
    sb.append(STRINGS[5]);
    sb.append(reason);
    sb.append('\n');
    sb.append(STRINGS[0]); sb.append(owner.getName());     sb.append('\n');
    sb.append(STRINGS[2]); sb.append(field1);              sb.append('\n');
    sb.append(STRINGS[9]); sb.append(value1);              sb.append('\n');
    if (null != value2 && null != field2) {
      sb.append(STRINGS[4]); sb.append(field2);              sb.append('\n');
      sb.append(STRINGS[7]); sb.append(value2);              sb.append('\n');
    }
 
    return sb.toString();

  }
  
}
