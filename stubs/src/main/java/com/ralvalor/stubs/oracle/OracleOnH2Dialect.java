/*
 * Stand-in for the Oracle database (Oracle can't be had here): statements are handed to H2 in
 * Oracle mode. This dialect is Oracle's, adjusted only where H2 describes its schema differently.
 */
package com.ralvalor.stubs.oracle;

import java.sql.Types;

import org.hibernate.dialect.Oracle10gDialect;

/**
 * Oracle 10g dialect whose numeric column type names match what H2 in Oracle mode reports for
 * NUMBER(p,s) columns (NUMERIC), so that hbm2ddl validate accepts them, and which reads sequence
 * names from H2's information schema.
 * <p>
 * Checked against H2 2.2.224: VARCHAR2(n) is reported as CHARACTER VARYING (code VARCHAR), CLOB as
 * CHARACTER LARGE OBJECT (code CLOB) and DATE as TIMESTAMP (code TIMESTAMP); these pass by type code
 * and need no change. A bare NUMBER column is reported as DECFLOAT and fails validation, so the
 * schema gives every NUMBER its precision.
 */
public class OracleOnH2Dialect extends Oracle10gDialect {

	public OracleOnH2Dialect() {
		super();
		registerColumnType(Types.BIT, "numeric(1,0)");
		registerColumnType(Types.BOOLEAN, "numeric(1,0)");
		registerColumnType(Types.TINYINT, "numeric(3,0)");
		registerColumnType(Types.SMALLINT, "numeric(5,0)");
		registerColumnType(Types.INTEGER, "numeric(10,0)");
		registerColumnType(Types.BIGINT, "numeric(19,0)");
		registerColumnType(Types.FLOAT, "numeric(19,4)");
		registerColumnType(Types.DOUBLE, "numeric(19,4)");
		registerColumnType(Types.REAL, "numeric(19,4)");
		registerColumnType(Types.NUMERIC, "numeric($p,$s)");
		registerColumnType(Types.DECIMAL, "numeric($p,$s)");
	}

	/** H2 has no ALL_SEQUENCES; hbm2ddl validate reads the sequence names here. */
	@Override
	public String getQuerySequencesString() {
		return "select sequence_name from information_schema.sequences";
	}
}
