// Stand-in for afinal's SqlBuilder: builds the parts of the where-strings that callers hand to FinalDb. Not the library's code.
package net.tsz.afinal.db.sqlite;

public class SqlBuilder {

    /** "key='value'", with quotes in the value doubled; "key IS NULL" for null. */
    public static String getPropertyStrSql(String key, Object value) {
        if (value == null) {
            return key + " IS NULL";
        }
        return key + "='" + String.valueOf(value).replace("'", "''") + "'";
    }
}
