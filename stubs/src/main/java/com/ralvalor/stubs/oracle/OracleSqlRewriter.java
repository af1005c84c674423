/*
 * Stand-in for the Oracle database (Oracle can't be had here): statements are handed to H2 in
 * Oracle mode. This class rewrites, before H2 sees a statement, the only Oracle SQL that H2 lacks:
 * hierarchical queries (START WITH ... CONNECT BY PRIOR ...) and the (+) outer join.
 */
package com.ralvalor.stubs.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <ul>
 * <li>{@code SELECT cols FROM table [alias] [WHERE filter] START WITH s CONNECT BY c
 * [GROUP BY/HAVING/ORDER BY ...]} (either clause order, also as a subquery) becomes
 * {@code SELECT cols FROM (WITH RECURSIVE ...) alias [WHERE filter] ...}: the tree is built by the
 * recursive query, the WHERE filter is applied to its rows afterwards, as Oracle does. PRIOR x in c
 * names the parent row. When s holds a ? or refers to columns of an enclosing query (neither works
 * inside a recursive query of H2 2.2.224), the trees of all rows are built and the roots are chosen
 * by {@code alias.root IN (SELECT rowid FROM table alias WHERE s)} in the outer WHERE; a star in
 * the select list then becomes the table's columns. A cycle ends the branch (Oracle raises
 * ORA-01436). LEVEL, SYS_CONNECT_BY_PATH, ORDER SIBLINGS BY and a ? in c are not handled.</li>
 * <li>{@code FROM a x, b y WHERE x.c = y.c(+) AND ...} becomes
 * {@code FROM a x LEFT JOIN b y ON x.c = y.c WHERE 1=1 AND ...}.</li>
 * </ul>
 * Parameter marks may change order; {@link Result#params} tells where each original mark went.
 */
final class OracleSqlRewriter {

	static final class Result {
		final String sql;
		/** params[i] = new 1-based positions of the (i+1)-th original mark; null if unchanged. */
		final int[][] params;

		Result(String sql, int[][] params) {
			this.sql = sql;
			this.params = params;
		}
	}

	private static final Pattern NEEDS = Pattern.compile("(?i)connect\\s+by|\\(\\s*\\+\\s*\\)");

	private static final int WORD = 0, QUOTED = 1, STRING = 2, NUMBER = 3, PARAM = 4, OP = 5, GROUP = 6;

	private static final List<String> CLAUSE_ENDS = Arrays.asList("GROUP", "HAVING", "ORDER", "FOR", "FETCH",
			"OFFSET", "LIMIT", "CONNECT", "START", "UNION", "INTERSECT", "MINUS", "EXCEPT");

	private static final class Tok {
		final int type;
		final String text;
		boolean ws;
		int param;
		List<Tok> kids;

		Tok(int type, String text) {
			this.type = type;
			this.text = text;
		}
	}

	private final Connection conn;
	private boolean changed;
	private int cteCount;

	private OracleSqlRewriter(Connection conn) {
		this.conn = conn;
	}

	static Result rewrite(String sql, Connection conn) throws SQLException {
		if (sql == null || !NEEDS.matcher(sql).find()) {
			return new Result(sql, null);
		}
		OracleSqlRewriter r = new OracleSqlRewriter(conn);
		List<Tok> flat = lex(sql, true);
		List<Tok> out = r.block(group(flat));
		if (!r.changed) {
			return new Result(sql, null);
		}
		StringBuilder sb = new StringBuilder();
		List<Integer> order = new ArrayList<Integer>();
		emit(out, sb, order);
		int count = 0;
		for (Tok t : flat) {
			if (t.type == PARAM) {
				count++;
			}
		}
		boolean same = order.size() == count;
		List<List<Integer>> pos = new ArrayList<List<Integer>>();
		for (int i = 0; i < count; i++) {
			pos.add(new ArrayList<Integer>());
		}
		for (int i = 0; i < order.size(); i++) {
			pos.get(order.get(i) - 1).add(i + 1);
			same &= order.get(i) == i + 1;
		}
		int[][] params = null;
		if (!same) {
			params = new int[count][];
			for (int i = 0; i < count; i++) {
				params[i] = new int[pos.get(i).size()];
				for (int j = 0; j < params[i].length; j++) {
					params[i][j] = pos.get(i).get(j);
				}
			}
		}
		return new Result(sb.toString(), params);
	}

	// ---- tokens

	private static List<Tok> lex(String s, boolean numberParams) {
		List<Tok> out = new ArrayList<Tok>();
		int i = 0, n = s.length(), params = 0;
		boolean ws = false;
		while (i < n) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				ws = true;
				i++;
				continue;
			}
			if (c == '-' && i + 1 < n && s.charAt(i + 1) == '-') {
				while (i < n && s.charAt(i) != '\n') {
					i++;
				}
				ws = true;
				continue;
			}
			if (c == '/' && i + 1 < n && s.charAt(i + 1) == '*') {
				int e = s.indexOf("*/", i + 2);
				i = e < 0 ? n : e + 2;
				ws = true;
				continue;
			}
			int start = i, type;
			if (c == '\'') {
				i++;
				while (i < n) {
					if (s.charAt(i) == '\'') {
						if (i + 1 < n && s.charAt(i + 1) == '\'') {
							i += 2;
							continue;
						}
						i++;
						break;
					}
					i++;
				}
				type = STRING;
			} else if (c == '"') {
				int e = s.indexOf('"', i + 1);
				i = e < 0 ? n : e + 1;
				type = QUOTED;
			} else if (Character.isLetter(c) || c == '_') {
				while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || "_$#".indexOf(s.charAt(i)) >= 0)) {
					i++;
				}
				type = WORD;
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
				while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.')) {
					i++;
				}
				type = NUMBER;
			} else if (c == '?') {
				i++;
				type = PARAM;
			} else {
				i++;
				type = OP;
			}
			Tok t = new Tok(type, s.substring(start, i));
			t.ws = ws;
			if (type == PARAM && numberParams) {
				t.param = ++params;
			}
			out.add(t);
			ws = false;
		}
		return out;
	}

	/** Folds "(" ... ")" into GROUP tokens. */
	private static List<Tok> group(List<Tok> flat) {
		List<List<Tok>> stack = new ArrayList<List<Tok>>();
		List<Tok> open = new ArrayList<Tok>();
		List<Tok> cur = new ArrayList<Tok>();
		for (Tok t : flat) {
			if (t.type == OP && t.text.equals("(")) {
				stack.add(cur);
				open.add(t);
				cur = new ArrayList<Tok>();
			} else if (t.type == OP && t.text.equals(")")) {
				Tok g = new Tok(GROUP, "()");
				g.ws = open.remove(open.size() - 1).ws;
				g.kids = cur;
				cur = stack.remove(stack.size() - 1);
				cur.add(g);
			} else {
				cur.add(t);
			}
		}
		return cur;
	}

	private static void emit(List<Tok> toks, StringBuilder sb, List<Integer> params) {
		for (Tok t : toks) {
			String text = t.type == GROUP ? "(" : t.text;
			if (sb.length() > 0) {
				char last = sb.charAt(sb.length() - 1);
				if (t.ws || (wordChar(last) && wordChar(text.charAt(0)))) {
					sb.append(' ');
				}
			}
			if (t.type == GROUP) {
				sb.append('(');
				emit(t.kids, sb, params);
				sb.append(')');
			} else {
				sb.append(t.text);
				if (t.type == PARAM) {
					params.add(t.param);
				}
			}
		}
	}

	private static boolean wordChar(char c) {
		return Character.isLetterOrDigit(c) || "_$#\"'?".indexOf(c) >= 0;
	}

	/** Builds a token list from SQL text (without marks) and token lists. */
	private static List<Tok> seq(Object... parts) {
		List<Tok> flat = new ArrayList<Tok>();
		for (Object p : parts) {
			if (p instanceof String) {
				flat.addAll(lex((String) p, false));
			} else {
				@SuppressWarnings("unchecked")
				List<Tok> l = (List<Tok>) p;
				for (int i = 0; i < l.size(); i++) {
					Tok t = l.get(i);
					if (i == 0 && !t.ws) {
						Tok c = new Tok(t.type, t.text);
						c.ws = true;
						c.param = t.param;
						c.kids = t.kids;
						t = c;
					}
					flat.add(t);
				}
			}
		}
		return group(flat);
	}

	private static boolean kw(Tok t, String word) {
		return t.type == WORD && t.text.equalsIgnoreCase(word);
	}

	private static boolean kw(List<Tok> l, int i, String word) {
		return i >= 0 && i < l.size() && kw(l.get(i), word);
	}

	private static boolean kwIn(Tok t, List<String> words) {
		return t.type == WORD && words.contains(t.text.toUpperCase());
	}

	private static boolean op(List<Tok> l, int i, String text) {
		return i >= 0 && i < l.size() && l.get(i).type == OP && l.get(i).text.equals(text);
	}

	private static boolean name(List<Tok> l, int i) {
		return i >= 0 && i < l.size() && (l.get(i).type == WORD || l.get(i).type == QUOTED);
	}

	private static String norm(Tok t) {
		return t.type == QUOTED ? t.text.substring(1, t.text.length() - 1) : t.text.toUpperCase();
	}

	private static int lastKw(List<Tok> l, String word, int before) {
		for (int i = before - 1; i >= 0; i--) {
			if (kw(l.get(i), word)) {
				return i;
			}
		}
		return -1;
	}

	private static int nextKw(List<Tok> l, String word, int after, int before) {
		for (int i = after + 1; i < before; i++) {
			if (kw(l.get(i), word)) {
				return i;
			}
		}
		return -1;
	}

	private static int clauseEnd(List<Tok> l, int from) {
		int e = from;
		while (e < l.size() && !kwIn(l.get(e), CLAUSE_ENDS)) {
			e++;
		}
		return e;
	}

	private static List<Tok> sub(List<Tok> l, int from, int to) {
		return new ArrayList<Tok>(l.subList(from, to));
	}

	// ---- rewriting

	/** Rewrites the nested groups first, then the SELECT of this level. */
	private List<Tok> block(List<Tok> toks) throws SQLException {
		for (Tok t : toks) {
			if (t.type == GROUP) {
				t.kids = block(t.kids);
			}
		}
		return connectBy(outerJoin(toks));
	}

	private List<Tok> outerJoin(List<Tok> p) {
		int plus = -1;
		for (int i = 0; i < p.size() && plus < 0; i++) {
			if (isPlus(p.get(i))) {
				plus = i;
			}
		}
		if (plus < 0) {
			return p;
		}
		int iSel = lastKw(p, "SELECT", plus);
		int iFrom = nextKw(p, "FROM", iSel, plus);
		int iWhere = nextKw(p, "WHERE", iFrom, plus);
		int e = clauseEnd(p, iWhere + 1);
		List<List<Tok>> items = split(sub(p, iFrom + 1, iWhere), false);
		List<List<Tok>> conds = split(sub(p, iWhere + 1, e), true);
		Map<String, List<Tok>> on = new LinkedHashMap<String, List<Tok>>();
		List<Tok> where = new ArrayList<Tok>();
		for (List<Tok> c : conds) {
			String outer = null;
			List<Tok> cond = new ArrayList<Tok>();
			for (int i = 0; i < c.size(); i++) {
				if (isPlus(c.get(i))) {
					outer = norm(c.get(i - 3));
				} else {
					cond.add(c.get(i));
				}
			}
			if (!where.isEmpty()) {
				where.addAll(seq("AND"));
			}
			if (outer == null) {
				where.addAll(c);
			} else {
				where.addAll(seq("1=1"));
				List<Tok> prev = on.get(outer);
				on.put(outer, prev == null ? seq("(", cond, ")") : seq(prev, "AND (", cond, ")"));
			}
		}
		List<Tok> from = new ArrayList<Tok>();
		Map<String, List<Tok>> outerItems = new LinkedHashMap<String, List<Tok>>();
		for (List<Tok> item : items) {
			String alias = norm(item.get(item.size() - 1));
			if (on.containsKey(alias)) {
				outerItems.put(alias, item);
			} else {
				from = from.isEmpty() ? item : seq(from, "CROSS JOIN", item);
			}
		}
		for (Map.Entry<String, List<Tok>> o : on.entrySet()) {
			from = seq(from, "LEFT JOIN", outerItems.get(o.getKey()), "ON", o.getValue());
		}
		changed = true;
		return seq(sub(p, 0, iFrom + 1), from, "WHERE", where, sub(p, e, p.size()));
	}

	private static boolean isPlus(Tok t) {
		return t.type == GROUP && t.kids.size() == 1 && t.kids.get(0).type == OP && t.kids.get(0).text.equals("+");
	}

	/** Splits at top-level commas, or at top-level ANDs. */
	private static List<List<Tok>> split(List<Tok> l, boolean and) {
		List<List<Tok>> out = new ArrayList<List<Tok>>();
		List<Tok> cur = new ArrayList<Tok>();
		for (Tok t : l) {
			if (and ? kw(t, "AND") : t.type == OP && t.text.equals(",")) {
				out.add(cur);
				cur = new ArrayList<Tok>();
			} else {
				cur.add(t);
			}
		}
		out.add(cur);
		return out;
	}

	private List<Tok> connectBy(List<Tok> p) throws SQLException {
		int iCon = -1, iStart = -1;
		for (int i = 0; i < p.size(); i++) {
			if (iCon < 0 && kw(p, i, "CONNECT") && kw(p, i + 1, "BY")) {
				iCon = i;
			}
			if (iStart < 0 && kw(p, i, "START") && kw(p, i + 1, "WITH")) {
				iStart = i;
			}
		}
		if (iCon < 0) {
			return p;
		}
		int h = iStart >= 0 ? Math.min(iStart, iCon) : iCon;
		int iSel = lastKw(p, "SELECT", h);
		int iFrom = nextKw(p, "FROM", iSel, h);
		int iWhere = nextKw(p, "WHERE", iFrom, h);
		int e = clauseEnd(p, Math.max(iCon, iStart) + 2);

		// the one table: [schema.]table [[AS] alias]
		List<Tok> from = sub(p, iFrom + 1, iWhere >= 0 ? iWhere : h);
		int k = op(from, 1, ".") && name(from, 2) ? 3 : 1;
		String table = "";
		for (int i = 0; i < k; i++) {
			table += from.get(i).text;
		}
		Tok aliasTok = from.get(k - 1);
		if (kw(from, k, "AS")) {
			k++;
		}
		if (name(from, k)) {
			aliasTok = from.get(k);
		}
		String q = aliasTok.text;

		List<Tok> startCond = null;
		if (iStart >= 0) {
			startCond = sub(p, iStart + 2, iCon > iStart ? iCon : e);
		}
		List<String> cols = columns(table);
		List<Tok> connectCond = prior(sub(p, iCon + 2, iStart > iCon ? iStart : e), cols);

		// H2 2.2.224 re-parses a recursive query on its own and then misnumbers its ? marks, and it
		// cannot correlate one; such a START WITH condition selects the roots outside of it.
		boolean rootsOutside = startCond != null && (hasParam(startCond) || correlated(startCond, norm(aliasTok)));
		String cte = "\"CB$" + (++cteCount) + "\"";
		StringBuilder cteCols = new StringBuilder(rootsOutside ? "\"CB$ROOT\", " : "");
		StringBuilder anchor = new StringBuilder(rootsOutside ? q + "._ROWID_, " : "");
		StringBuilder rec = new StringBuilder(rootsOutside ? "\"CB$P\".\"CB$ROOT\", " : "");
		StringBuilder outCols = new StringBuilder(rootsOutside ? "\"CB$ROOT\", " : "");
		for (String c : cols) {
			cteCols.append("\"CB$").append(c).append("\", ");
			anchor.append(q).append(".\"").append(c).append("\", ");
			rec.append(q).append(".\"").append(c).append("\", ");
			outCols.append("\"CB$").append(c).append("\" \"").append(c).append("\", ");
		}
		cteCols.append("\"CB$PATH\"");
		anchor.append("CAST('/' || ").append(q).append("._ROWID_ || '/' AS VARCHAR)");
		rec.append("\"CB$P\".\"CB$PATH\" || ").append(q).append("._ROWID_ || '/'");
		outCols.setLength(outCols.length() - 2);

		List<Tok> anchorWhere = startCond != null && !rootsOutside ? seq("WHERE (", startCond, ")") : seq();
		List<Tok> derived = seq("( WITH RECURSIVE " + cte + "(" + cteCols + ") AS ( SELECT " + anchor + " FROM "
				+ table + " " + q, anchorWhere, "UNION ALL SELECT " + rec + " FROM " + cte + " \"CB$P\" JOIN " + table
				+ " " + q + " ON (", connectCond, ") WHERE \"CB$P\".\"CB$PATH\" NOT LIKE '%/' || " + q
				+ "._ROWID_ || '/%' ) SELECT " + outCols + " FROM " + cte + " ORDER BY \"CB$PATH\" ) " + q);

		List<Tok> select = sub(p, 0, iFrom + 1);
		List<Tok> where = iWhere >= 0 ? seq("WHERE (", sub(p, iWhere + 1, h), ")") : seq();
		if (rootsOutside) {
			select = expandStar(select, iSel, q, cols);
			List<Tok> roots = seq(q + ".\"CB$ROOT\" IN ( SELECT " + q + "._ROWID_ FROM " + table + " " + q + " WHERE (",
					startCond, ") )");
			where = where.isEmpty() ? seq("WHERE", roots) : seq(where, "AND", roots);
		}
		changed = true;
		return seq(select, derived, where, sub(p, e, p.size()));
	}

	/** Table columns, in table order, as H2 stores them. */
	private List<String> columns(String table) throws SQLException {
		Statement st = conn.createStatement();
		try {
			ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1=0");
			ResultSetMetaData md = rs.getMetaData();
			List<String> cols = new ArrayList<String>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				cols.add(md.getColumnName(i));
			}
			return cols;
		} finally {
			st.close();
		}
	}

	/** PRIOR [alias.]col becomes the matching column of the parent row. */
	private static List<Tok> prior(List<Tok> l, List<String> cols) {
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < l.size(); i++) {
			Tok t = l.get(i);
			if (t.type == GROUP) {
				Tok g = new Tok(GROUP, "()");
				g.ws = t.ws;
				g.kids = prior(t.kids, cols);
				out.add(g);
			} else if (kw(t, "PRIOR") && name(l, i + 1)) {
				int j = op(l, i + 2, ".") && name(l, i + 3) ? i + 3 : i + 1;
				Tok c = l.get(j);
				String col = null;
				for (String n : cols) {
					if (c.type == QUOTED ? n.equals(norm(c)) : n.equalsIgnoreCase(c.text)) {
						col = n;
					}
				}
				out.addAll(seq("\"CB$P\".\"CB$" + col + "\""));
				i = j;
			} else {
				out.add(t);
			}
		}
		return out;
	}

	private static boolean hasParam(List<Tok> l) {
		for (Tok t : l) {
			if (t.type == PARAM || (t.type == GROUP && hasParam(t.kids))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the condition qualifies a column by a name it neither declares nor is the
	 * hierarchical table's own (so it names a table of an enclosing query).
	 */
	private static boolean correlated(List<Tok> cond, String own) {
		List<String> qualifiers = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		names(cond, qualifiers, names);
		for (String q : qualifiers) {
			if (!q.equals(own) && !names.contains(q)) {
				return true;
			}
		}
		return false;
	}

	private static void names(List<Tok> l, List<String> qualifiers, List<String> names) {
		for (int i = 0; i < l.size(); i++) {
			Tok t = l.get(i);
			if (t.type == GROUP) {
				names(t.kids, qualifiers, names);
			} else if (name(l, i)) {
				if (op(l, i + 1, ".")) {
					qualifiers.add(norm(t));
				} else if (!op(l, i - 1, ".")) {
					names.add(norm(t));
				}
			}
		}
	}

	/** Replaces * of the select list by the table's columns (hides the helper columns). */
	private static List<Tok> expandStar(List<Tok> select, int iSel, String q, List<String> cols) {
		StringBuilder list = new StringBuilder();
		for (String c : cols) {
			list.append(list.length() > 0 ? ", " : "").append(q).append(".\"").append(c).append('"');
		}
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < select.size(); i++) {
			if (i > iSel && op(select, i, "*") && (op(select, i - 1, ",") || kw(select, i - 1, "SELECT"))) {
				out.addAll(seq(list.toString()));
			} else {
				out.add(select.get(i));
			}
		}
		return out;
	}
}
