/*
 * Gives an ArrayList of SubjectModelItem its own class type.
 */
package com.xh.arespunc.quiz.data.model

class SubjectModel : ArrayList<SubjectModelItem>()
