/*
 * Empty marker class whose only content is the BindingBuildInfo annotation.
 */
package kr.priterex.app.richcarplanner;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
