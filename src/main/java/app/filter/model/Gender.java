/*
 * Two-value enum, Male or Female, that FilterItem accepts but does not keep.
 */
package app.filter.model;

public enum Gender {
  Male,
  Female,
}
