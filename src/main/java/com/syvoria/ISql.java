/*
 * Holds SQL keywords and punctuation as string constants for building statements by concatenation.
 * Every keyword value begins with a space and most also end with one, so joining them keeps the
 * words apart: SELECT + STAR + FROM + "T" gives " SELECT * FROM T". Apart from CLOSE, the
 * punctuation values carry no padding and attach directly to their neighbours.
 */
package com.syvoria;

public interface ISql {
		public static final String ID=" ID ";
		public static final String DUAL=" DUAL ";
		public static final String IDENTITY=" IDENTITY ";
		public static final String SELECT=" SELECT ";
		public static final String DROP=" DROP ";
		public static final String TRUNCATE=" TRUNCATE ";
		public static final String TABLE=" TABLE ";
		public static final String TABLESPACE=" TABLESPACE ";
		public static final String INDEX=" INDEX ";		
		public static final String SESSION=" SESSION ";
		public static final String DATABASE=" DATABASE ";
		public static final String USER=" USER ";
		public static final String SEQUENCE=" SEQUENCE ";		
		public static final String TRIGGER=" TRIGGER ";
		public static final String TYPE=" TYPE ";
		public static final String VIEW=" VIEW ";		
		public static final String COMMIT=" COMMIT " ;
		public static final String RENAME=" RENAME ";
		public static final String ALTER=" ALTER ";
		public static final String SET=" SET ";
		public static final String UPDATE=" UPDATE ";		
		public static final String INSERT=" INSERT ";
		public static final String DELETE=" DELETE ";		
		public static final String BATCH=" BATCH ";
		public static final String INTO=" INTO ";
		public static final String INSERT_INTO=" INSERT INTO ";
		/**
		 * VALUES, MAX, MIN, AVG and COUNT have no trailing space, so an OPEN placed next attaches
		 * directly: COUNT + OPEN + STAR + CLOSE gives " COUNT(*) ".
		 */
		public static final String VALUES=" VALUES";
		public static final String WHERE=" WHERE ";
		public static final String FROM=" FROM ";
		public static final String SUM=" SUM ";	
		public static final String ASC=" ASC ";
		public static final String DESC=" DESC ";
		public static final String ORDER_BY=" ORDER BY ";
		public static final String LIKE=" LIKE ";
		public static final String MAX=" MAX";		
		public static final String OUTER=" OUTER ";		
		public static final String UNION=" UNION ";
		public static final String UNION_ALL=" UNION ALL ";		
		public static final String MINUS=" MINUS ";
		public static final String DISTINCT=" DISTINCT ";
		public static final String EXISTS=" EXISTS ";
		public static final String INTERSECT=" INTERSECT ";
		public static final String TOP=" TOP ";
		public static final String KEY=" KEY ";
		public static final String ADD=" ADD ";
		public static final String MODIFY=" MODIFY ";		
		public static final String PRIMARY=" PRIMARY ";
		public static final String PRIMARY_KEY=" PRIMARY KEY ";		
		public static final String MIN=" MIN";
		public static final String AVG=" AVG";		
		public static final String AND=" AND ";
		public static final String AS=" AS ";
		public static final String IN=" IN ";
		public static final String ON=" ON ";
		public static final String TEMP=" TEMP ";		
		public static final String OR=" OR ";
		public static final String NOT=" NOT ";
		public static final String NOT_NULL=" NOT NULL ";
		public static final String IS=" IS ";
		
		public static final String IS_NULL=" IS NULL ";		
		
		public static final String COUNT=" COUNT";
		public static final String BY=" BY ";
		public static final String GROUP=" GROUP ";
		public static final String GROUPING=" GROUPING ";		
		public static final String GROUP_BY=" GROUP BY ";
		/**
		 * The value holds only the HAVING keyword, with no BY after it.
		 */
		public static final String HAVING_BY=" HAVING ";		
		public static final String INNER=" INNER ";
		public static final String JOIN=" JOIN ";
		public static final String FULL=" FULL ";
		public static final String LEFT=" LEFT ";
		public static final String RIGHT=" RIGHT ";
		public static final String INNER_JOIN=" INNER JOIN ";
		public static final String FULL_JOIN=" FULL JOIN ";
		public static final String LEFT_JOIN=" LEFT JOIN ";
		public static final String RIGHT_JOIN=" RIGHT JOIN ";
		
		public static final String FULL_OUTER_JOIN=" FULL OUTER JOIN ";
		public static final String LEFT_OUTER_JOIN=" LEFT OUTER JOIN ";
		public static final String RIGHT_OUTER_JOIN=" RIGHT OUTER JOIN ";		
		
		public static final String ROLLUP=" ROLLUP ";
		public static final String UNIQUE=" UNIQUE ";		
		public static final String NULL=" NULL ";
		public static final String CONSTRAINT=" CONSTRAINT ";		
		
		public static final String COMMA=",";
		public static final String STOP=".";
		public static final String QUESTION="?";
		public static final String OPEN="(";
		/**
		 * CLOSE is the only punctuation value that ends with a space, so a keyword or name that
		 * follows ")" stays separated from it.
		 */
		public static final String CLOSE=") ";
		public static final String EQUAL="=";
		public static final String STAR="*";
		public static final String PER_CENT="%";		
		public static final String DIFF="<>";
		public static final String GREATER=">";
		public static final String PLUS="+";
		/**
		 * This condition always holds. WHERE + TRUE + AND + "X=1" gives " WHERE  1=1  AND X=1", so
		 * each further condition can be added with a leading AND without checking whether it is
		 * the first one.
		 */
		public static final String TRUE=" 1=1 ";		
		
}
