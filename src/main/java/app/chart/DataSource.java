/*
 * Declares a per-axis enabled check and builder, plus a data getter, extending c_2.
 */
package app.chart;

import l1.i_2;

import m1.d_2;

import app.chart.c_2;

import u1.g_2;

public interface DataSource extends c_2 {

    public g_2 buildRenderer(i_2.a_2 axis);

    public boolean isEnabledFor(i_2.a_2 axis);

    public d_2 getData();
}
